import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PSMidlet extends MIDlet 
{
	private MainCanvas menu;
    private boolean initPending;

    public PSMidlet()
    {                                             //初始化成员变量
    	menu = new MainCanvas(this);
        initPending = true;
    }
    
    /**
     * initPending is never cleared here, so menu.init() runs again on every resume after a pause,
     * not only on first start.
     */
    protected void startApp()
    {
         if(initPending)
         {
        	 menu.init();
         }
         Display.getDisplay(this).setCurrent(menu);
    }
    
    protected void pauseApp()
    {
    }
    
    protected void destroyApp(boolean unconditional)
    {

    }    
}
