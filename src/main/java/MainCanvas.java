/*
 * Runs a 50 ms loop on its own thread that steps RecommendMenu until update() returns 3, then
 * resets it to the screen size and shows the recommended pages until handleInput() returns true,
 * which destroys the MIDlet. paint() picks the state view or the pages by the same flag, and keys
 * are handed to RecommendMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas implements Runnable
{
	private PSMidlet midlet;
	private boolean recommend;	// 漫画结束后进入游戏推荐

	public MainCanvas(PSMidlet midlet)
	{
		this.midlet = midlet;
	}

	public void init()
	{
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run()
	{
		while (true)
		{
			// Once recommend is set, update() is no longer called.
			if (!recommend && RecommendMenu.update() == 3)
			{
				RecommendMenu.reset(getWidth(), getHeight(), 0);
				recommend = true;
			}
			// handleInput 第一次调用时设置总页数，所以要在第一次 paintRecommend 之前
			if (recommend && RecommendMenu.handleInput())
			{
				midlet.notifyDestroyed();
				return;
			}
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e) { }
		}
	}

	protected void paint(Graphics g)
	{
		if (recommend)
		{
			RecommendMenu.paintRecommend(g, getWidth(), getHeight());
		}
		else
		{
			RecommendMenu.paintState(g, getWidth(), getHeight());
		}
	}

	protected void keyPressed(int keyCode)
	{
		if (keyCode == -6)	// 左软键
		{
			RecommendMenu.setYesPressed();
		}
		else if (keyCode == -7)	// 右软键
		{
			RecommendMenu.setNoPressed();
		}
		else if (getGameAction(keyCode) == LEFT)
		{
			RecommendMenu.setPrevPressed();
		}
		else if (getGameAction(keyCode) == RIGHT)
		{
			RecommendMenu.setNextPressed();
		}
	}
}
