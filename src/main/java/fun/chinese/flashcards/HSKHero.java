/*
 * Game entry object: on create it loads the word list from a "%"-separated asset into the static
 * hskEntry array, then shows the splash screen. The platform services passed to the constructor
 * are kept in static fields so any screen can reach purchases and speech. Static helpers read and
 * write the registration flag and the stored price in the "HSKPrefs" preferences, which
 * BaseScreen.loadState also reads.
 */
package fun.chinese.flashcards;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HSKHero extends Game
{
    static Preferences prefs;
    public static PurchaseServices purchaseServices;
    public static SoundServices soundServices;

    /**
     * Fixed capacity of 7101 slots, which the csv line count must not exceed.
     */
    public static HSKEntry[] hskEntry = new HSKEntry[7101];

    public HSKHero(PurchaseServices purchase, SoundServices sound)
    {
        purchaseServices = purchase;
        soundServices = sound;
    }

    @Override
    public void create()
    {
        // The list is loaded before the first screen appears, so screens can use hskEntry at once.
        CSVReader();
        setScreen(new SplashScreen(this));
    }

    public void CSVReader()
    {
        BufferedReader br = null;
        String csvFile = "HSKList.csv";
        String line = "";
        String csvSplitBy = "%";
        int count = 0;


        try {

            FileHandle filehandle = Gdx.files.internal(csvFile);
            br = new BufferedReader(filehandle.reader("UTF-8"));

            // create the new objects
            for(int i = 0; i < hskEntry.length; i++)
            {
                // Every slot gets an object first, so a slot with no matching line holds null
                // fields rather than being null itself.
                hskEntry[i] = new HSKEntry();
            }


            while ((line = br.readLine()) != null) {
                if (line.isEmpty()) continue; // a blank line holds no entry

                // use percent sign as separator, keeping an empty last field
                String[] entry = line.split(csvSplitBy, -1);

                // Each non-blank line needs at least nine fields, or this throws
                // ArrayIndexOutOfBoundsException. For example, "a%b%c%d%e%f%g%h%" yields nine
                // fields, the last one empty.
                System.out.println("Entry = " + entry[0] + entry[1] + entry[2] + entry[3] + entry[4] +
                    entry[5] + entry[6] + entry[7] + entry[8]);

                hskEntry[count].masterIndexNum = entry[0];
                hskEntry[count].category = entry[1];
                hskEntry[count].filename = entry[2];
                hskEntry[count].english = entry[3];
                hskEntry[count].simplified = entry[4];
                hskEntry[count].traditional = entry[5];
                hskEntry[count].pinyinsymbols = entry[6];
                hskEntry[count].pinyinnumbers = entry[7];
                hskEntry[count].specialpronunciation = entry[8];
                count++;
            }

        } catch (FileNotFoundException e) {
            // Read errors are only printed; entries read before the error are kept.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }


    // These two functions Manage the Unlocking of Content
    public static boolean isRegistered()
    {
        // Preferences are fetched through Gdx.app on each call, so this needs the libGDX app to be
        // initialised.
        prefs = Gdx.app.getPreferences("HSKPrefs");
        return prefs.getBoolean("isRegistered2");
    }

    public static void unlock()
    {
        System.out.println("BallStrike - Unlock successful");
        prefs = Gdx.app.getPreferences("HSKPrefs");
        // Also sets "justPurchased", and the flush makes both flags survive a restart.
        prefs.putBoolean("isRegistered2", true);
        prefs.putBoolean("justPurchased", true);
        prefs.flush();
    }


    public static void storePrice(String price)
    {
        prefs = Gdx.app.getPreferences("HSKPrefs");
        System.out.println("Storing Price - " + price);
        prefs.putString("price", price);
        System.out.println("Price - shit");


        prefs.flush();
    }

}
