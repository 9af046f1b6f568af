import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** One game: the equipment screen in the house, the way out to the forest and on to the cave. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForestTest{

/**
 * One game is shared by all four tests, so each starts where the one before left the hero and the
 * screen.
 */
@BeforeAll
static void inTheHouse()throws Exception{
Play.start();
Play.intoTheHouse();
}

@Test @Order(1)
void threeOpensTheEquipmentScreenUntilThreeIsPressedAgain()throws Exception{
int w=Play.W,h=Play.H;
// A grey top-right pixel marks the equipment screen as open.
Predicate<int[]> open=px->Play.at(px,w-1,1)==Play.GREY;
// The cursor starts in the middle, over the belt slot: the hint strip is black with grey text.
Predicate<int[]> hint=px->Play.at(px,w/2,h-2)==Play.BLACK&Play.other(px,2,h-12,w-4,10,Play.BLACK)>10;
assertTrue(Play.paints(open.and(hint),()->Play.press('3',200),3000));
Thread.sleep(500);
assertTrue(Play.paints(open,()->{},1000),"it stays open");
assertTrue(Play.paints(open.and(px->Play.at(px,1,h/2)==Play.WHITE&Play.at(px,w/2,h-2)==Play.GREY),
()->Play.press(Play.LEFT,200),2000),"the cursor stops at the left edge, off every slot");
// Pressed without a release, so the key is still held through the next check.
M.T.keyPressed('3');
assertTrue(Play.paints(Play::map,()->{},2000),"a new '3' closes it");
Thread.sleep(300);
assertTrue(Play.paints(Play::map,()->{},1000),"the '3' still held does not open it again");
M.T.keyReleased('3');
// The LEFT press moved only the cursor, so the hero is still at (2,1).
assertEquals(2,M.herox);
assertEquals(1,M.heroy);
}

@Test @Order(2)
void cellOneOneLeadsOutToTheForest()throws Exception{
// LEFT is still held a moment after the forest opens, as in a player's press: the hero arrives first.
M.T.keyPressed(Play.LEFT);
assertTrue(Play.until(()->M.nextmap==1&M.weather==1,1000));
Thread.sleep(100);
M.T.keyReleased(Play.LEFT);
Play.until(()->M.ismoving==0,1000);
assertEquals(8,M.herox);
assertEquals(30,M.heroy);
}

@Test @Order(3)
void forestRainsAndOnlyTheWaterInViewMoves()throws Exception{
int sky=Play.W*(Play.H-32);
// sky counts the pixels above the bottom 32 rows; more than 2*H of them grey is taken as rain.
assertTrue(Play.paints(px->Play.map(px)&sky-Play.other(px,0,0,Play.W,Play.H-32,Play.GREY)>2*Play.H,()->{},2000),"grey streaks of rain");
// One render a painted frame: the water in view takes its next frame each time.
List<Integer> frames=new ArrayList<>();
// frames.add always returns true, so this records one grass frame per painted frame and passes at
// the twelfth.
assertTrue(Play.paints(px->frames.add(M.map1[14][22].grass)&frames.size()==12,()->{},3000));
// Frames run 82 to 86 and wrap, so 86 is followed by 82.
for(int n=1;n<frames.size();n++)assertEquals(frames.get(n-1)==86?82:frames.get(n-1)+1,frames.get(n),frames.toString());
assertEquals(82,M.map1[1][14].grass,"water out of view keeps its frame");
}

@Test @Order(4)
void reachingTheCavePlaysTheEndingThenTheExitScreen()throws Exception{
for(int n=0;n<12;n++)Play.step(Play.RIGHT);
for(int n=0;n<24;n++)Play.step(Play.UP);
// 12 steps right and 24 up from (8,30) give (20,6).
assertEquals("20,6",M.herox+","+M.heroy);
assertTrue(Play.paints(Play::dialog,()->Play.step(Play.UP),5000),"the closing lines");
int w=Play.W,h=Play.H;
assertTrue(Play.paints(px->Play.other(px,0,0,w,h/2-10,Play.BLACK)==0&Play.other(px,0,h/2-10,w,20,Play.BLACK)>20,()->{},10000),
"\"to be continued...\" on black");
assertTrue(Play.until(()->M.nextmap==0,7000));
int m=M.m;
assertTrue(Play.until(()->M.m>m+3,2000),"the exit screen runs");
}
}
