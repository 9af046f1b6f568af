import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;

/**
 * Plays the game as its host runs it: starts the MIDlet FW in MicroEmulator's windowless host, presses
 * keys as the host does and looks at each frame M.I as the host paints it.
 */
final class Play{
static final int FIRE=-5,LEFT=-3,RIGHT=-4,UP=-1,DOWN=-2,BLACK=0,GREY=0x808080,WHITE=0xffffff;
static int W,H;
/**
 * Volatile because painted runs on the host's repaint thread while the test thread sets these.
 */
private static volatile Predicate<int[]> wanted;
private static volatile CountDownLatch seen=new CountDownLatch(1);

/** Starts the game and waits for its title to scroll. */
static void start()throws Exception{
// With the system class loader, the host loads the same FW and M classes that the tests read.
Headless.main(new String[]{"--usesystemclassloader","FW"});
Field context=Common.class.getDeclaredField("emulatorContext");
context.setAccessible(true);
((NoUiDisplayComponent)((EmulatorContext)context.get(MIDletBridge.getMicroEmulator())).getDisplayComponent())
.addDisplayRepaintListener(image->painted());
W=M.I.getWidth();H=M.I.getHeight();
until(()->M.f>0,10000);
}

/** Cuts the title short, starts the game and waits out the intro in the house. */
static void intoTheHouse()throws Exception{
M.T.keyPressed(FIRE);
until(()->M.m>0,2000);
M.T.keyReleased(FIRE);
press(FIRE,150);
paints(Play::map,()->{},120000);
}

/** The game thread waits in serviceRepaints while the host paints, so M.I is the frame shown. */
private static void painted(){
// Read once, so a reset to null after the check cannot reach the test call.
Predicate<int[]> test=wanted;
if(test==null)return;
int[] frame=new int[W*H];
M.I.getRGB(frame,0,W,0,0,W,H);
// Cleared first, so no later frame is tested once this one has passed.
if(test.test(frame)){wanted=null;seen.countDown();}
}

interface Action{void run()throws Exception;}

/** Does the action, then waits until a painted frame passes the test. */
static boolean paints(Predicate<int[]> test,Action action,long ms)throws Exception{
// A fresh latch is made before the action, so a frame painted during it counts and an earlier
// count does not.
seen=new CountDownLatch(1);wanted=test;
action.run();
boolean ok=seen.await(ms,TimeUnit.MILLISECONDS);
// Cleared on timeout too, so later frames no longer run this test.
wanted=null;
return ok;
}

static boolean until(BooleanSupplier condition,long ms)throws Exception{
long end=System.currentTimeMillis()+ms;
while(!condition.getAsBoolean()){if(System.currentTimeMillis()>end)return false;Thread.sleep(5);}
return true;
}

static void press(int key,long ms)throws Exception{M.T.keyPressed(key);Thread.sleep(ms);M.T.keyReleased(key);}

/** Holds a direction until the hero takes a step or 600 ms pass, then lets the step end. */
static void step(int key)throws Exception{
int x=M.herox,y=M.heroy;
M.T.keyPressed(key);
// A blocked step never changes the position, so the 600 ms bound ends the wait.
until(()->M.herox!=x|M.heroy!=y,600);
M.T.keyReleased(key);
until(()->M.ismoving==0,1000);
}

static int at(int[] frame,int x,int y){return frame[y*W+x]&0xffffff;}

/** Counts the pixels of the rectangle that are not of the given colour. */
static int other(int[] frame,int x,int y,int w,int h,int colour){
int n=0;
for(int j=y;j<y+h;j++)for(int i=x;i<x+w;i++)if(at(frame,i,j)!=colour)n++;
return n;
}

/** A map frame: the red health bar under the status bar. */
static boolean map(int[] frame){return at(frame,50,H-1)==0x800000;}

/** A scene frame: 40 px letterbox bars with their grey edges, and white text in the lower bar. */
static boolean dialog(int[] frame){
return at(frame,W/2,39)==BLACK&at(frame,W/2,40)==GREY&at(frame,W/2,H-40)==GREY&other(frame,40,H-39,W-40,39,BLACK)>20;
}
}
