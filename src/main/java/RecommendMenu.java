/*
 * Drives two static screens drawn onto a caller's Graphics: a sound-prompt state machine advanced
 * by update and drawn by paintState, and a paged recommendation screen advanced by handleInput and
 * drawn by paintRecommend. Key presses arrive through the set...Pressed methods as flags, which
 * the next update or handleInput call reads and clears. update loads its images one per call,
 * waits for yes or no, plays a timed two-frame slideshow and then returns to its loading state,
 * reporting each step through its return code. The paging screen allocates its image slots on the
 * first handleInput call and loads game pictures lazily while painting.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RecommendMenu
{
	/**
	 * Set by the press methods and read and cleared by both update and handleInput, so whichever
	 * of them runs first consumes a press.
	 */
	private static boolean isYesPressed, isNoPressed;
	
    private static boolean loaded = false;
    /**
     * Maps each comic frame number to an imgs slot; paintState indexes it with timeAccum /
     * FRAME_TIME, so it needs one entry per frame.
     */
    private static int imgIndex[] = {0,1};
    private static Image[] imgs;
    private static String[] imgPartStrings = new String[]	//		初始化图片
    {
    	"/standard/bbx.png","/standard/cp.png",
    };
    
    private static int loadCount;  //  图片加载数量
    /**
     * Milliseconds spent in STATE_COMIC, summed from the capped per-call deltas.
     */
    private static int timeAccum;
    private static int currentFrameIndex;
    
    private static final int STATE_LOADING = 0;				//   初始化
    private static final int STATE_LOAD_IMAGES = 1;			//   载入图片过程
    private static final int STATE_MENU = 2;				//   选择声音界面
    private static final int STATE_COMIC = 4;				//   动画
    private static final int STATE_INSTRUCTION = 5;			//   说明界面

    private static int state;

    /**
     * Each comic frame stays up for 2000 ms, so the two images take 4000 ms in total.
     */
    private static final int FRAME_TIME = 2000;  //毫秒
    private static long nTimeOld;
    private static long nTimeNow;
    private static long deltaTime;

    public static void setYesPressed()
    {
    	isYesPressed = true;
    }
    
    public static void setNoPressed()
    {
    	isNoPressed = true;
    }
    
    //---------------------------------------------------------------------------------------------------
    public static int  update()
    {
    	nTimeNow = System.currentTimeMillis();
    	deltaTime = nTimeNow - nTimeOld;
    	// Capping at 100 ms means a stall, or the first call while nTimeOld is still 0, moves the
    	// comic on by at most 100 ms.
    	if(deltaTime > 100)
    	{
    		deltaTime = 100;
    	}
    	// Result for the caller: 0 nothing happened, 1 yes chosen, 2 no chosen, 3 comic finished,
    	// 4 instruction screen confirmed.
    	int ret = 0;
    	switch (state)
        {
            // Allocates one slot per image path; loading begins on the next call.
            case STATE_LOADING:
            	imgs = new Image[imgPartStrings.length];
            	loadCount = 0;
            	state = STATE_LOAD_IMAGES;
        		timeAccum = 0;
            	break;

            case STATE_LOAD_IMAGES:
            	// Loads a single image per call to keep each update short, then shows the prompt
            	// once every slot has been tried. A failed load leaves its slot null and still
            	// moves on.
            	if(loadCount < imgs.length)
            	{
            		try {
            			imgs[loadCount] = Image.createImage(imgPartStrings[loadCount]);
            		} catch(IOException e) {
            			e.printStackTrace();
            		}
            		loadCount++;
            		break;
            	}
            	state = STATE_MENU;
            	break;

            case STATE_MENU:
            	// Yes is tested first, so if both flags are set in one tick the result is 1.
            	if(isYesPressed)
            	{
            		state = STATE_COMIC;
            		ret = 1;
            	}
            	else if(isNoPressed)
            	{
            		state = STATE_COMIC;
            		ret = 2;
            	}
            	break;
            case STATE_COMIC:
                timeAccum += deltaTime;
                // Strictly greater: with two images the comic ends only once timeAccum passes
                // 4000, e.g. after 41 capped updates of 100 ms; the images are then dropped, 3 is
                // returned and the cycle restarts at STATE_LOADING.
                if(timeAccum > FRAME_TIME * imgs.length)
                {
                	for(int i=0;i<imgs.length;i++)
                		imgs[i] = null;
                	imgs =null;
                	ret = 3;
                	state = STATE_LOADING;
                }
                break;

            case STATE_INSTRUCTION:
            	if(isYesPressed)
            	{
            		state = STATE_LOADING;
            		ret = 4;
            	}
                break;
        }

		nTimeOld = nTimeNow;

        // A press counts only for the update that follows it; a flag set while no state reads it
        // is dropped here.
        isYesPressed = false;
        isNoPressed = false;
        return ret;
    }

	//---------------------------------------------------------------------------------------------------
    public static void paintState(Graphics gg, int w, int h)
    {
        gg.setColor(0xffffff);
        gg.fillRect(0, 0, w, h);
        // STATE_LOAD_IMAGES and STATE_MENU break out of the switch so the sound prompt and speaker
        // below are drawn; every other state returns early.
        switch (state)
        {
            case STATE_LOADING:

                return;

            case STATE_LOAD_IMAGES:
                break;

            case STATE_MENU:

                gg.setColor(0x000000);
                gg.drawString("是", 1, h - 1, Graphics.LEFT | Graphics.BOTTOM);
                gg.drawString("否", w - 1, h - 1, Graphics.RIGHT | Graphics.BOTTOM);
                break;

            case STATE_COMIC:

                // At exactly 4000 ms update has not yet left STATE_COMIC, yet timeAccum /
                // FRAME_TIME would be 2, past the end of imgIndex; this test skips drawing then.
                // E.g. timeAccum 2500 gives frame 1.
                if (timeAccum < FRAME_TIME * imgs.length)
                {
                    gg.drawImage(imgs[imgIndex[timeAccum/FRAME_TIME]], w/2 , h/2 , Graphics.HCENTER | Graphics.VCENTER);
                }
                return;

            case STATE_INSTRUCTION:
            	
                gg.setColor(0x000000);
                gg.drawString("请用手机玩游戏", w/2, h / 2, Graphics.HCENTER | Graphics.TOP);
                return;

            default:
                return;
        }

        // 声音选择提示和喇叭图标
        gg.setColor(0x000000);
        gg.drawString("开启声音?", w/2, h/2+20, Graphics.HCENTER | Graphics.TOP);
        
		// The 64-pixel icon spans w/2 - 32 to w/2 + 32 and ends at h/2 + 16, just above the prompt
		// text at h/2 + 20.
		drawSpeaker(gg,(w >> 1) - 32 , (h >> 1) - 48);
    }
   /**
    * Draws a rounded square at (x, y) with a 1-pixel dark border, white fill and blue panel, then
    * two filled circles joined by stems and a beam, drawn once dark and once white.
    */
   private static void drawSpeaker(Graphics g, int x, int y){
        // draw the speaker~
        int color = 0x505050;
        
        // LT
        g.setColor(color);
        g.fillRoundRect(x - 1, y - 1, 66, 66, 16, 16);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(x, y, 64, 64, 16, 16);
        g.setColor(0x58B4);
        g.fillRoundRect(x + 2, y + 2, 60, 60, 16, 16);
        
        // DARK LT
        g.setColor(color);
        // The dark copy is drawn 2 pixels lower, and the white copy below at the original y but 2
        // pixels left, so the dark shapes show 2 pixels right of and below the white ones as a
        // shadow.
        y += 2;
        g.fillArc(x + 12, y + 36, 16, 16, 0, 360);
        g.fillArc(x + 36, y + 32, 16, 16, 0, 360);
        
        // midder dark
        g.drawLine(x + 12 + 8, y + 36 + 8, x + 12 + 16, y + 36 + 8);
        g.drawLine(x + 36 + 8, y + 32 + 8, x + 36 + 16, y + 32 + 8);
        
        g.fillRect(x + 24, y + 12, 4, 34);
        g.fillRect(x + 24, y + 12, 24, 4);
        g.fillRect(x + 48, y + 12, 4, 26);

        
        // DARK RB
        g.setColor(0xFFFFFF);
        x -= 2;
        y -= 2;
        g.fillArc(x + 12, y + 36, 16, 16, 0, 360);
        g.fillArc(x + 36, y + 32, 16, 16, 0, 360);
        g.fillRect(x + 24, y + 12, 4, 34);
        g.fillRect(x + 24, y + 12, 24, 4);
        g.fillRect(x + 48, y + 12, 4, 26);
    }
   //---------------------------------------------------------------------------------------------------
    public static void paintRecommend(Graphics gg, int w, int h)
    {
    	gg.setColor(0x000000);
        gg.fillRect(0, 0, w, h);
    	gg.setColor(0xffffff);
    	gg.drawString("== 星河经典游戏推荐 ==", w >> 1, 5, Graphics.HCENTER | Graphics.TOP);
    	// Text rows sit 18 pixels apart around the vertical centre yc.
    	int yc = h >> 1; 
    	// Page 0 is the intro text, pages 1 and 2 the phone and computer login steps, the last
    	// page a closing notice, and every page in between shows game images.
    	if(page==0)
    	{
    		drawCenteredText(gg, sWspace[0], w, yc - 90, 0xffff00);
    		drawCenteredText(gg, sWspace[1], w, yc - 72, 0xffff00);
    		for(int i=0; i<sGamespace.length; i++)
    			drawCenteredText(gg, sGamespace[i], w, yc - 36 + 18*i, 0xffffff);
    	}
    	else if (page==1)
    	{
    		drawCenteredText(gg, sWspace[2], w, yc - 90, 0x018CD0);
    		for(int i=0; i<sLoginspace.length; i++)
    			drawCenteredText(gg, sLoginspace[i], w, yc - 36 + 18*i, 0xffffff);
    	}
    	else if (page == 2)
    	{
    		drawCenteredText(gg, sWspace[2], w, yc - 90, 0x018CD0);
    		for(int i=0; i<sWebspace.length; i++)
    			drawCenteredText(gg, sWebspace[i], w, yc - 36 + 18*i, 0xffffff);
    	}
    	else if (page == totalPage - 1)
    	{
    		drawCenteredText(gg, sWspace[3], w, yc - 36, 0x018CD0);
    		drawCenteredText(gg, sWspace[4], w, yc - 18, 0x018CD0);
    		drawCenteredText(gg, sWspace[5], w, yc, 0x018CD0);
    		drawCenteredText(gg, sWspace[6], w, yc + 18, 0x018CD0);
    	}
    	else
    	{
    		for(int i=0; i<num_1page; i++) {
    			// Game image numbers run from (page-3)*num_1page; with gameCount 7 the last image page
    			// holds only g6, so the loop stops at 7.
    			if(i + (page-3)*num_1page >= gameCount) break;
        		// With num_1page 2 and shift 110, slot 0 is drawn at yc - 110 and slot 1 at yc.
        		int yi = yc + (i-num_1page/2)*shift; 
        		// An image is loaded on the first paint of its page and cached in the slot;
        		// handleInput empties the slots on each page change so the next page loads its own
        		// files.
        		if(gameImgs[i]==null)
        		{
        			try {
        				gameImgs[i] = Image.createImage("/standard/g"+ (i + (page-3)*num_1page) + ".png");
        			} catch(Exception e) {
        				e.printStackTrace();
        			}
        		}
        		gg.drawImage(gameImgs[i], w >> 1, yi, Graphics.HCENTER | Graphics.TOP);
    		}
    	}
        gg.setColor(0xffffff);
        // Arrows and the next-page label appear only where a move is possible, matching the bounds
        // handleInput checks.
        if(page > 0)
    		gg.drawString("<<", 1, h / 2 - 5, Graphics.LEFT | Graphics.TOP);
    	if(page < totalPage - 1)
    	{
    		gg.drawString(">>", w - 1, h / 2 - 5, Graphics.RIGHT | Graphics.TOP);
    		gg.drawString("下一页", 2, h - 2, Graphics.LEFT | Graphics.BOTTOM);
    	}
    	gg.drawString((page + 1) + " / " + totalPage, w >> 1, h - 2, Graphics.HCENTER | Graphics.BOTTOM);
    	gg.drawString("返回", w - 2, h - 2, Graphics.RIGHT | Graphics.BOTTOM);
    }

    //---------------------------------------------------------------------------------------------------
    private static void drawCenteredText(final Graphics g, final String text, final int W, final int y, int color)
    {
    	g.setColor(color);
        g.drawString(text, W >> 1, y, Graphics.HCENTER | Graphics.TOP);
    }
    
    //---------------------------------------------------------------------------------------------------
    private static int menuHeight = 220;
    private static Image[] gameImgs; // 游戏推荐图片
    private static boolean isNextPressed, isPrevPressed;
    private static int page;
    private static final String[] sWspace = {
    	"赶快来体验精彩的MM",
    	"星河游戏专区吧!",				// 提示1、2
    	"登录MM星河专区的方法",			// 3
    	"星河的其他手机游戏",			// 4
    	"也将于近期陆续登场", "", "敬请期待!"		//5、6、7
    };					// 提示内容
    private static final String[] sGamespace = {"星河游戏专区汇集了", "星河最精彩的游戏", "", "每月不断更新", "快来看看吧", "一定会有惊喜哦!"};	// 首页内容
    private static final String[] sLoginspace = {"1.从手机登录", "安装MM手机客户端", "进入->", "", "移动应用商场->", "热卖场->", "品牌区->XINGHE"};	// 登录内容
    private static final String[] sWebspace = {"2.从电脑登录", "网址", "http://www.mmarket", ".com/", "", "品牌店->XINGHE"};	// 登录内容
    private static int shift = 110;
    private static final int num_1page = 2;
    /**
     * Set on the first handleInput call as the image pages plus the four text pages.
     */
    private static int totalPage;
    private static int gameCount = 7; // 推荐游戏总数
    private static int imagePageCount;	
    
    //---------------------------------------------------------------------------------------------------   
    public static void setPrevPressed() 
    {
    	isPrevPressed = true;
    }

    //---------------------------------------------------------------------------------------------------
    public static void setNextPressed() 
    {
    	isNextPressed = true;
    }
    
    //---------------------------------------------------------------------------------------------------
    public static void reset(int w, int h, int ns)
    {
        // Returns to the first page and restores the default layout spacing and game count.
        page = 0;
        menuHeight = 220;
        shift = 110;
        gameCount=7;
    }

    //---------------------------------------------------------------------------------------------------
    public static boolean handleInput()
    {
    	// Runs once, on the first call; paintRecommend's image pages rely on the slots and page
    	// count it sets up.
    	if(gameImgs == null)
    	{
    		gameImgs = new Image[num_1page];
    		// Rounds up to full pages for odd counts: gameCount 7 gives 3 + 1 = 4 image pages, so
    		// totalPage is 8; the parity trick only works because num_1page is 2.
    		imagePageCount = gameCount / num_1page + (gameCount & 1);
    		totalPage = imagePageCount + 4;
    		
    	}
    		
        // No closes the screen; resetting the page and slots here makes the next visit start from
        // page 0 with fresh images.
        if(isNoPressed)
        {
        	for(int i=0; i<gameImgs.length; i++)
        		gameImgs[i] = null;
        	page = 0;
        	
        	isNextPressed = false;
        	isNoPressed = false;
    		isPrevPressed = false;
    		isYesPressed = false;
    		return true;	// menu消失
        }
        if (isPrevPressed)
        {
        	if(page > 0)
        	{
        		page--;
        		for(int i=0; i<gameImgs.length; i++)
        			gameImgs[i] = null;
        	}
        }
        // Yes acts like Next; both stop at the last page, e.g. page index 7 of 8. If Prev and Next
        // arrive in the same call they cancel out, though the slots are still cleared.
        if(isNextPressed | isYesPressed) 
        {
        	if(page < totalPage - 1)
        	{
        		page++;
        		for(int i=0; i<gameImgs.length; i++)
        			gameImgs[i] = null;
        	}	

        }
        isNextPressed = false;
    	isNoPressed = false;
		isPrevPressed = false;
		isYesPressed = false;
        return false;
    }
}
