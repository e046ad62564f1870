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
     * menu.init() runs on the first start only; a resume after a pause just shows the canvas again.
     */
    protected void startApp()
    {
         if(initPending)
         {
        	 menu.init();
        	 initPending = false;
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
