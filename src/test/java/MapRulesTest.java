/*
 * Runs the map builders on a 101 by 101 map where every cell is walkable, then reads back
 * availablity 0 as blocked along with texture indices. @BeforeEach and the calls to walkableMap
 * within a test give each builder a fresh map.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Which cells the map builders block and texture. */
class MapRulesTest{

@BeforeEach
void walkableMap(){
// Size 101 makes indices 0 to 100 valid.
M.map1=new Cell[101][101];
for(int i=0;i<=100;i++)for(int j=0;j<=100;j++){M.map1[i][j]=new Cell();M.map1[i][j].availablity=-1;}
}

/** Lists the blocked cells of the square x..x+6, y..y+6 as "x,y" pairs. */
private static String blocked(int x,int y){
StringBuilder s=new StringBuilder();
// Rows run outer and x runs inner, so the house string lists "10,24 11,24" before "9,25".
for(int j=y;j<=y+6;j++)for(int i=x;i<=x+6;i++)if(M.map1[i][j].availablity==0)s.append(i).append(',').append(j).append(' ');
return s.toString().trim();
}

@Test
void treesAndHousesBlockTheirFootAndDrawTheirTopsOverTheHero()throws Exception{
M.addtree1(11,16);
assertEquals("12,19 13,19",blocked(11,16));
assertEquals(23,M.map1[12][19].low_texture);
assertEquals(27,M.map1[13][19].low_texture);
assertEquals(20,M.map1[12][16].high_texture);
assertEquals(0,M.map1[11][16].high_texture,"the crown's corner is bare");
walkableMap();
M.addhouse1(7,22);
assertEquals("10,24 11,24 12,24 9,25 10,25 11,25 12,25 7,26 8,26 9,26 10,26 11,26 12,26 13,26 "
+"7,27 8,27 9,27 10,27 11,27 12,27 13,27 9,28 10,28 11,28",blocked(7,22));
assertEquals(51,M.map1[10][22].high_texture,"the roof");
assertEquals(57,M.map1[10][28].low_texture,"the wall");
}

@Test
void tablesAndWaterBlockEveryCellTheyCover()throws Exception{
M.addstol1(3,4);
// blocked(1,1) scans 1 to 7 on both axes, which covers (3,4) and (4,4).
assertEquals("3,4 4,4",blocked(1,1));
assertEquals(89,M.map1[3][4].low_texture);
assertEquals(90,M.map1[4][4].low_texture);
walkableMap();
M.addwater1(2,3,4,6);
// Checks one cell beyond the covered square on every side, so any cell outside it that is blocked
// or textured fails.
for(int i=1;i<=5;i++)for(int j=2;j<=7;j++){
boolean in=i>=2&i<=4&j>=3&j<=6;
assertEquals(in?0:-1,M.map1[i][j].availablity,i+","+j);
assertEquals(in?82:0,M.map1[i][j].grass,i+","+j);
}
}

@Test
void aCampfireLeavesItsCellsWalkable()throws Exception{
M.addkoster1(4,5);
// An empty string means no cell from 1 to 7 is blocked.
assertEquals("",blocked(1,1));
assertEquals(33,M.map1[4][5].low_texture);
assertEquals(34,M.map1[5][5].low_texture);
}
}
