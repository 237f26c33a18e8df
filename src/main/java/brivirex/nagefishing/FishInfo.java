/*
 * Holds one fish type's catalogue values and record fields, plus a fixed table saying which bait
 * numbers each image number accepts. Both constructors build the same 15-row by 14-column table of
 * zeros and ones. The eight-argument form then copies the catalogue values in, while the
 * no-argument form leaves every number at 0 and both strings empty. match_esa_type reads the table
 * row chosen by chara_number, so for a given bait its answer depends only on that field.
 */
package brivirex.nagefishing;

public class FishInfo {
    // 名前
    public String id_name = "";
    public String name = "";
    // 画像番号
    public int chara_number = 0;
    // サイズ(小)
    public int min_size = 0;
    // サイズ(大)
    public int max_size = 0;
    // 当たり間隔
    public int atari_sec = 0;
    // 当たりパワー(小)
    public int min_power = 0;
    // 当たりパワー(大)
    public int max_power = 0;
    // 新記録
    public int reg_max_size = 0;
    // 新サイズ記録エサ番号
    public int reg_max_size_esanumber = 0;
    /**
     * Count kept beside the size record; like the other reg_ fields it starts at 0, and nothing in
     * this class updates it.
     */
    public int reg_fish_count = 0;
    // 画像番号ごとに、食いつくエサ番号を1で示す表
    int[][] esa_array;

    /**
     * Leaves chara_number at 0, whose row is all zeros, so match_esa_type returns false for every
     * bait until chara_number is set.
     */
    public FishInfo(){
        //0:none
        esa_array=new int[15][];
        esa_array[0]=new int[14];
        //1:mebaru
        esa_array[1]=new int[14];
        esa_array[1][1]=1;
        esa_array[1][2]=1;
        //2:agobane
        esa_array[2]=new int[14];
        esa_array[2][1]=1;
        esa_array[2][2]=1;
        esa_array[2][3]=1;
        esa_array[2][4]=1;
        //3:hata
        esa_array[3]=new int[14];
        esa_array[3][1]=1;
        esa_array[3][2]=1;
        esa_array[3][3]=1;
        esa_array[3][4]=1;
        //4:titibu_ebi
        esa_array[4]=new int[14];
        esa_array[4][1]=1;
        esa_array[4][3]=1;
        //5:ebi
        esa_array[5]=new int[14];
        esa_array[5][1]=1;
        esa_array[5][3]=1;
        //6:kani
        esa_array[6]=new int[14];
        esa_array[6][1]=1;
        esa_array[6][3]=1;
        //7:okiami
        esa_array[7]=new int[14];
        esa_array[7][1]=1;
        esa_array[7][2]=1;
        esa_array[7][3]=1;
        esa_array[7][4]=1;
        //8:shino
        esa_array[8]=new int[14];
        esa_array[8][1]=1;
        esa_array[8][2]=1;
        esa_array[8][3]=1;
        esa_array[8][4]=1;
        //9:saori
        esa_array[9]=new int[14];
        esa_array[9][4]=1;
        esa_array[9][7]=1;
        esa_array[9][8]=1;
        //10:mizuenogu
        esa_array[10]=new int[14];
        esa_array[10][1]=1;
        //11:mayumi
        esa_array[11]=new int[14];
        esa_array[11][1]=1;
        esa_array[11][2]=1;
        esa_array[11][3]=1;
        //12:hisi
        esa_array[12]=new int[14];
        esa_array[12][1]=1;
        esa_array[12][2]=1;
        esa_array[12][3]=1;
        esa_array[12][7]=1;
        esa_array[12][8]=1;
        //13:taka
        esa_array[13]=new int[14];
        //14:hosu
        esa_array[14]=new int[14];
        esa_array[14][4]=1;
        esa_array[14][7]=1;
        esa_array[14][8]=1;
        esa_array[14][12]=1;
        esa_array[14][13]=1;
    }

    /**
     * Fills the same table as the no-argument constructor before copying the arguments; sizes and
     * powers are stored as given, with no check that each min is below its max.
     */
    public FishInfo(String s_id_name, String s_name, int s_chara_number, int s_min_size,int s_max_size,int s_atari_sec,int s_min_power,int s_max_power){
        //0:none
        esa_array=new int[15][];
        esa_array[0]=new int[14];
        //1:mebaru
        esa_array[1]=new int[14];
        esa_array[1][1]=1;
        esa_array[1][2]=1;
        //2:agobane
        esa_array[2]=new int[14];
        esa_array[2][1]=1;
        esa_array[2][2]=1;
        esa_array[2][3]=1;
        esa_array[2][4]=1;
        //3:hata
        esa_array[3]=new int[14];
        esa_array[3][1]=1;
        esa_array[3][2]=1;
        esa_array[3][3]=1;
        esa_array[3][4]=1;
        //4:titibu_ebi
        esa_array[4]=new int[14];
        esa_array[4][1]=1;
        esa_array[4][3]=1;
        //5:ebi
        esa_array[5]=new int[14];
        esa_array[5][1]=1;
        esa_array[5][3]=1;
        //6:kani
        esa_array[6]=new int[14];
        esa_array[6][1]=1;
        esa_array[6][3]=1;
        //7:okiami
        esa_array[7]=new int[14];
        esa_array[7][1]=1;
        esa_array[7][2]=1;
        esa_array[7][3]=1;
        esa_array[7][4]=1;
        //8:shino
        esa_array[8]=new int[14];
        esa_array[8][1]=1;
        esa_array[8][2]=1;
        esa_array[8][3]=1;
        esa_array[8][4]=1;
        //9:saori
        esa_array[9]=new int[14];
        esa_array[9][4]=1;
        esa_array[9][7]=1;
        esa_array[9][8]=1;
        //10:mizuenogu
        esa_array[10]=new int[14];
        esa_array[10][1]=1;
        //11:mayumi
        esa_array[11]=new int[14];
        esa_array[11][1]=1;
        esa_array[11][2]=1;
        esa_array[11][3]=1;
        //12:hisi
        esa_array[12]=new int[14];
        esa_array[12][1]=1;
        esa_array[12][2]=1;
        esa_array[12][3]=1;
        esa_array[12][7]=1;
        esa_array[12][8]=1;
        //13:taka
        esa_array[13]=new int[14];
        //14:hosu
        esa_array[14]=new int[14];
        esa_array[14][4]=1;
        esa_array[14][7]=1;
        esa_array[14][8]=1;
        esa_array[14][12]=1;
        esa_array[14][13]=1;

        id_name=s_id_name;
        name=s_name;
        chara_number=s_chara_number;
        min_size=s_min_size;
        max_size=s_max_size;
        atari_sec=s_atari_sec;
        min_power=s_min_power;
        max_power=s_max_power;
    }

    /**
     * Reads esa_array[chara_number][esa_number]; for example chara_number 9 with bait 7 reads 1
     * and returns true, while bait 1 reads 0 and returns false. chara_number must be 0..14 and
     * esa_number 0..13, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public boolean match_esa_type(int esa_number){
        return (esa_array[chara_number][esa_number]==1);
    }
}
