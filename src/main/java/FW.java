import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It makes the canvas M.T and the off-screen frame M.I that M draws
 * on through M.G, shows the canvas and runs the game on a thread of its own.
 */
public class FW extends MIDlet{
public static FW fw;
public void startApp(){
fw=this;
M.T=new M();
M.I=Image.createImage(M.T.getWidth(),M.T.getHeight());
M.G=M.I.getGraphics();
Display.getDisplay(this).setCurrent(M.T);
// Started only after M.I and M.G exist, so the game thread never meets them unset.
new Thread(M.T).start();
}
public void pauseApp(){}
public void destroyApp(boolean unconditional){notifyDestroyed();}
}
