/*
 * Carries one catch record as four strings, which addFishRecord writes to the fish_name,
 * fish_size, fish_date and fish_esa columns.
 */
package brivirex.nagefishing;

public class FishRankingData {

    int id=0;

    public String fish_name="";
    public String fish_size="";
    public String fish_date="";
    public String fish_esa="";
    public FishRankingData(){

    }
    public FishRankingData(String s_name,String s_size,String s_date,String s_esa){
        fish_name=s_name;
        fish_size=s_size;
        fish_date=s_date;
        fish_esa=s_esa;
    }
}
