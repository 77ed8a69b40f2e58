/*
 * Builds the pack-selection menu of a flashcard game on a scene2d stage: a title, eight hopping
 * birds, page arrows, padlocks, and nine pages of six category packs on a three-by-two grid.
 * create seeds preferences on first run, restores the saved page and starts two one-second polling
 * timers. It then builds the actors in an order where each step can use what the previous ones
 * made. Tapping a pack stores its entry range and three card-count choices in preferences and
 * opens a quantity popup. Start copies the chosen count into numCards, then either switches to
 * GameScreen or opens a purchase popup. Preferences are the state shared between the listeners,
 * the timers and later sessions.
 */
package fun.english.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

/**
 * Each pack is its own field rather than an array entry, so adding or moving a pack touches four
 * places. showCardPacks gives it a texture and grid slot, updateCardPage decides which page shows
 * it, touches gives it a listener with its page check and bounds, and dispose frees its texture.
 * The page number used in those four places must agree.
 */
public class MainScreen extends BaseScreen {
    boolean levelUnlockComplete = false;

    BaseActor nextButton;
    BaseActor prevButton;
    /**
     * Six padlocks, laid over the grid slots of bigPack1 to bigPack5 and hugePack. Every page
     * reuses those same six slots, so the padlocks mark slots rather than particular packs, and
     * updateLocks decides which slots look locked on whichever page is shown.
     */
    BaseActor lock1;
    BaseActor lock2;
    BaseActor lock3;
    BaseActor lock4;
    BaseActor lock5;
    BaseActor lock6;

    /**
     * Holds eight birds, filled by showJumpingBirds; dispose and the jump timer index 0 to 7
     * directly, so the length has to stay 8 for both to stay in bounds.
     */
    BaseActor[] jumpingBirds;
    BaseActor funEnglishFlashcards;
    BaseActor background;
    /**
     * The three random packs double as size references. Every other pack takes its centring offset
     * from the width and height of the random pack in its column, so the six grid slots line up
     * only while every pack texture has the same size as those three.
     */
    BaseActor randomPack1;
    BaseActor randomPack2;
    BaseActor randomPack3;
    BaseActor sportsPack;
    BaseActor wildlifePack;
    BaseActor fruitPack;
    BaseActor vegetablesPack;
    BaseActor foodPack;
    BaseActor drinksPack;
    BaseActor chineseFoodPack;
    BaseActor shapesPack;
    BaseActor dinosaursPack;
    BaseActor aquaticAnimalsPack;
    BaseActor domesticAnimalsPack;
    BaseActor smallCreaturesPack;
    BaseActor birdsPack;
    BaseActor naturePack;
    BaseActor buildingsPack;
    BaseActor housePack;
    BaseActor kitchenPack;
    BaseActor bathroomPack;
    BaseActor schoolPack;
    BaseActor roomsPack;
    BaseActor transportationPack;
    BaseActor clothesPack;
    BaseActor toysPack;
    BaseActor spacePack;
    BaseActor techPack;
    BaseActor bodyPack;
    BaseActor toolsPack;
    BaseActor nutsAndSeedsPack;
    BaseActor sweetsPack;
    BaseActor randomThingsPack;
    BaseActor musicPack;
    BaseActor professionsPack;
    BaseActor weatherPack;
    BaseActor chineseThingsPack;
    BaseActor colorsPack;
    BaseActor emotionsPack;
    BaseActor daysAndMonthsPack;
    BaseActor familyPack;
    BaseActor positionsPack;
    BaseActor actionsPack;
    BaseActor adjectivesPack;
    BaseActor countriesPack;
    BaseActor flagsPack;
    BaseActor numbersSmallPack;
    BaseActor numbersLargePack;
    BaseActor bigPack1;
    BaseActor bigPack2;
    BaseActor bigPack3;
    BaseActor bigPack4;
    BaseActor bigPack5;
    BaseActor hugePack;


    /**
     * Both tasks are scheduled to repeat for the life of the screen and are cancelled in dispose.
     * The reward task can switch screens, so leaving it running after disposal would let it act on
     * a screen that is gone.
     */
    Timer.Task jumpTimer;
    Timer.Task rewardTimer;

    int state = 0;
    int normalState =0;
    int moreAppsState = 1;

    /**
     * Restored from pageNum in create and written back on each arrow tap; the arrows wrap around,
     * so it stays within 1 to 9 once the menu is running.
     */
    int page; //There are nine pages. Page the player is currently on

    /**
     * The one-second registration poll started in create; once it sees a completed unlock it
     * clears the padlocks.
     */
    Timer.Task buyTimer;

    public MainScreen(HSKHero g)
    {super(g);}

    /**
     * Frees the menu's textures and stops all three timers before BaseScreen's own disposal. It
     * covers the persistent menu actors; the popup actors have their textures disposed by
     * closeChooseCardPopup and by the purchase buttons' listeners when those popups close.
     */
    @Override
    public void dispose()
    {
        background.region.getTexture().dispose();
        // Uses the same count of eight as showJumpingBirds; each bird is taken off the stage
        // before its texture is disposed.
        for (int i=0; i<8; i++ ) {
            jumpingBirds[i].remove();
            jumpingBirds[i].region.getTexture().dispose();
        }
        // Stops the random hops and the reward check; without this the reward task could still
        // call game.setScreen after this screen was disposed.
        jumpTimer.cancel();
        rewardTimer.cancel();
        // Each lock loaded its own copy of locknew.png in showCardPacks, so each of the six
        // textures has to be disposed separately; sharing one texture would make these calls
        // dispose it six times.
        lock1.region.getTexture().dispose();
        lock2.region.getTexture().dispose();
        lock3.region.getTexture().dispose();
        lock4.region.getTexture().dispose();
        lock5.region.getTexture().dispose();
        lock6.region.getTexture().dispose();
        prevButton.region.getTexture().dispose();
        nextButton.region.getTexture().dispose();
        funEnglishFlashcards.region.getTexture().dispose();
        randomPack1.region.getTexture().dispose();
        randomPack2.region.getTexture().dispose();
        randomPack3.region.getTexture().dispose();
        sportsPack.region.getTexture().dispose();
        wildlifePack.region.getTexture().dispose();
        fruitPack.region.getTexture().dispose();
        vegetablesPack.region.getTexture().dispose();
        foodPack.region.getTexture().dispose();
        drinksPack.region.getTexture().dispose();
        chineseFoodPack.region.getTexture().dispose();
        shapesPack.region.getTexture().dispose();
        dinosaursPack.region.getTexture().dispose();
        aquaticAnimalsPack.region.getTexture().dispose();
        domesticAnimalsPack.region.getTexture().dispose();
        smallCreaturesPack.region.getTexture().dispose();
        birdsPack.region.getTexture().dispose();
        naturePack.region.getTexture().dispose();
        buildingsPack.region.getTexture().dispose();
        housePack.region.getTexture().dispose();
        kitchenPack.region.getTexture().dispose();
        bathroomPack.region.getTexture().dispose();
        schoolPack.region.getTexture().dispose();
        roomsPack.region.getTexture().dispose();
        transportationPack.region.getTexture().dispose();
        clothesPack.region.getTexture().dispose();
        toysPack.region.getTexture().dispose();
        spacePack.region.getTexture().dispose();
        techPack.region.getTexture().dispose();
        bodyPack.region.getTexture().dispose();
        toolsPack.region.getTexture().dispose();
        nutsAndSeedsPack.region.getTexture().dispose();
        sweetsPack.region.getTexture().dispose();
        randomThingsPack.region.getTexture().dispose();
        musicPack.region.getTexture().dispose();
        professionsPack.region.getTexture().dispose();
        weatherPack.region.getTexture().dispose();
        chineseThingsPack.region.getTexture().dispose();
        colorsPack.region.getTexture().dispose();
        emotionsPack.region.getTexture().dispose();
        daysAndMonthsPack.region.getTexture().dispose();
        familyPack.region.getTexture().dispose();
        positionsPack.region.getTexture().dispose();
        actionsPack.region.getTexture().dispose();
        adjectivesPack.region.getTexture().dispose();
        countriesPack.region.getTexture().dispose();
        flagsPack.region.getTexture().dispose();
        numbersSmallPack.region.getTexture().dispose();
        numbersLargePack.region.getTexture().dispose();
        bigPack1.region.getTexture().dispose();
        bigPack2.region.getTexture().dispose();
        bigPack3.region.getTexture().dispose();
        bigPack4.region.getTexture().dispose();
        bigPack5.region.getTexture().dispose();
        hugePack.region.getTexture().dispose();

        // Stops the registration poll, which could otherwise call updateLocks on padlocks whose
        // textures were just disposed.
        buyTimer.cancel();
        super.dispose();
    }

    @Override
    public void create()
    {
        // getBoolean gives false for a missing key, so this block runs only until firstPlay has
        // been stored once. It seeds values that later code reads without checking, for example
        // pageNum 1 for the menu and cardQuantitySelection 3, which highlights the 'all' column in
        // the quantity popup.
        if ( !prefs.getBoolean("firstPlay")) {
            prefs.putBoolean("firstPlay", true);
            prefs.putInteger("hskLevel", 1);
            prefs.putInteger("wordPack", 1);
            prefs.putInteger("cardsLevel", 1);
            prefs.putInteger("lowerTestBounds", 1);
            prefs.putInteger("upperTestBounds", 30);
            prefs.putInteger("numCards", 10);
            prefs.putBoolean("revealMode", false);
            prefs.putInteger("pageNum", 1);
            prefs.putInteger("cardQuantitySelection", 3);
            prefs.flush();
        }
        // Restores the page last shown; with the defaults above a fresh install opens on page 1.
        page = prefs.getInteger("pageNum");
        System.out.println("Page = "+page);


        // Runs at once and then every second. The body acts only once: after isRegistered2 is seen
        // true it stores unlockComplete as true, so later ticks, and later launches that read the
        // same preferences, skip it.
        buyTimer = Timer.schedule(new Timer.Task(){
                                         @Override
                                         public void run() {
                                             if (prefs.getBoolean("isRegistered2")) {
                                                 if (!prefs.getBoolean("unlockComplete")) { // and unlockComplete is false then register
                                                     System.out.println("Oh, it's registered. Unlocking Levels Now");
                                                     prefs.putBoolean("unlockComplete", true);
                                                     prefs.flush();
                                                     // justPurchased limits the sound to an unlock that
                                                     // follows a purchase, and clearing it straight away
                                                     // keeps the sound from playing again.
                                                     if (prefs.getBoolean("justPurchased")) {
                                                         playSound(3);
                                                         prefs.putBoolean("justPurchased", false);
                                                         prefs.flush();
                                                     }
                                                     levelUnlockComplete = true;
                                                     isRegistered = true;
                                                     // Hides all six padlocks, because updateLocks checks
                                                     // isRegistered2 before looking at the page.
                                                     updateLocks();
                                                 }

                                             }

                                         }
                                     }
                , 0, 1);
        // Also polls every second from the start. When giveReward is set, the flag is cleared and
        // flushed before the screen changes, so one reward starts one game. That game uses
        // whatever test bounds and numCards are already stored, such as the last pack tapped or
        // the first-play defaults of 1 to 30 with 10 cards.
        rewardTimer = Timer.schedule(new Timer.Task(){
                                     @Override
                                     public void run() {
                                         if (prefs.getBoolean("giveReward")) {
                                             System.out.println("Provide free test");
                                             prefs.putBoolean("giveReward", false);
                                             prefs.flush();
                                             playSound(9);
                                             game.setScreen(new GameScreen(game));
                                         }
                                     }
                                 }
                                 , 0, 1);
        loadState();
        // Added to the stage first, so every later actor draws above it; it is stretched to the
        // full world size rather than keeping its texture size.
        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/bg01.png")));
        background.setColor(1, 1, 1, 1);
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        mainStage.addActor(background);


        Gdx.app.log("Testing = ", HSKHero.hskEntry[3].pinyinnumbers);
        // The arrows and the six locks are created here, before showCardPacks, which gives the
        // locks their textures and positions and then calls updateLocks on them.
        nextButton = new BaseActor();
        prevButton = new BaseActor();
        lock1 = new BaseActor();
        lock2 = new BaseActor();
        lock3 = new BaseActor();
        lock4 = new BaseActor();
        lock5 = new BaseActor();
        lock6 = new BaseActor();

        // Birds are added before the title, arrows and packs, so those draw on top of them.
        showJumpingBirds();
        funEnglishFlashcards = new BaseActor();
        funEnglishFlashcards.setTexture(new Texture(Gdx.files.internal("popups/englishflashcards.png")));
        // The placement pattern used throughout: a fraction of the world size minus half the
        // actor's size centres the actor on that point.
        funEnglishFlashcards.setPosition(viewport.getWorldWidth() * 0.5f - funEnglishFlashcards.getWidth() / 2
                , viewport.getWorldHeight() * 0.88f - funEnglishFlashcards.getHeight() / 2);
        mainStage.addActor(funEnglishFlashcards);

        // Next sits at 0.8 of the width and Previous at 0.2, both centred at 0.19 of the height,
        // below the pack grid's lower row at 0.4 and above the birds on the bottom edge.
        nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextpage.png")));
        nextButton.setColor(1, 1, 1, 1);
        nextButton.setPosition(viewport.getWorldWidth() * 0.8f - nextButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.19f - nextButton.getHeight() / 2);
        mainStage.addActor(nextButton);

        prevButton.setTexture(new Texture(Gdx.files.internal("buttons/prevpage.png")));
        prevButton.setColor(1, 1, 1, 1);
        prevButton.setPosition(viewport.getWorldWidth() * 0.2f - prevButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.19f - prevButton.getHeight() / 2);
        mainStage.addActor(prevButton);


        // The packs must exist before touches attaches listeners to them, so this order is
        // required.
        showCardPacks();
        touches();

        if (!isRegistered)
        {
        }


    }

    /**
     * Builds all 54 pack actors hidden, each at one of six grid slots. The columns are at 0.18,
     * 0.50 and 0.82 of the width and the rows at 0.64 and 0.40 of the height, so nine packs share
     * each slot, one per page. It then places a padlock on each slot and lets updateCardPage and
     * updateLocks choose what is seen.
     */
    private void showCardPacks() {
        randomPack1 = new BaseActor();
        randomPack2 = new BaseActor();
        randomPack3 = new BaseActor();
        sportsPack = new BaseActor();
        wildlifePack = new BaseActor();
        fruitPack = new BaseActor();
        vegetablesPack = new BaseActor();
        foodPack = new BaseActor();
        drinksPack = new BaseActor();
        shapesPack = new BaseActor();
        dinosaursPack = new BaseActor();
        daysAndMonthsPack = new BaseActor();
        aquaticAnimalsPack = new BaseActor();
        domesticAnimalsPack = new BaseActor();
        smallCreaturesPack = new BaseActor();
        birdsPack = new BaseActor();
        naturePack = new BaseActor();
        buildingsPack = new BaseActor();
        housePack = new BaseActor();
        kitchenPack = new BaseActor();
        bathroomPack = new BaseActor();
        schoolPack = new BaseActor();
        roomsPack = new BaseActor();
        transportationPack = new BaseActor();
        clothesPack = new BaseActor();
        toysPack = new BaseActor();
        spacePack = new BaseActor();
        techPack = new BaseActor();
        bodyPack = new BaseActor();
        toolsPack = new BaseActor();
        nutsAndSeedsPack = new BaseActor();
        sweetsPack = new BaseActor();
        randomThingsPack = new BaseActor();
        musicPack = new BaseActor();
        professionsPack = new BaseActor();
        weatherPack = new BaseActor();
        chineseThingsPack = new BaseActor();
        colorsPack = new BaseActor();
        emotionsPack = new BaseActor();
        familyPack = new BaseActor();
        positionsPack = new BaseActor();
        chineseFoodPack = new BaseActor();
        actionsPack = new BaseActor();
        adjectivesPack = new BaseActor();
        countriesPack = new BaseActor();
        flagsPack = new BaseActor();
        numbersSmallPack = new BaseActor();
        numbersLargePack = new BaseActor();
        bigPack1 = new BaseActor();
        bigPack2 = new BaseActor();
        bigPack3 = new BaseActor();
        bigPack4 = new BaseActor();
        bigPack5 = new BaseActor();
        hugePack = new BaseActor();

        // randomPack1 is centred using its own size; the other packs in the left column reuse that
        // size for their offsets.
        randomPack1.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack1.png")));
        randomPack1.setColor(1, 1, 1, 1);
        randomPack1.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(randomPack1);
        randomPack1.setVisible(false);

        randomPack2.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack2.png")));
        randomPack2.setColor(1, 1, 1, 1);
        randomPack2.setPosition(viewport.getWorldWidth() * 0.50f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(randomPack2);
        randomPack2.setVisible(false);

        randomPack3.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack3.png")));
        randomPack3.setColor(1, 1, 1, 1);
        randomPack3.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(randomPack3);
        randomPack3.setVisible(false);

        // Sports starts the lower row at 0.4 of the height. Every following pack repeats this same
        // pattern, taking one of the six slots with the offsets of that column's random pack.
        sportsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/sports.png")));
        sportsPack.setColor(1, 1, 1, 1);
        sportsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(sportsPack);
        sportsPack.setVisible(false);

        wildlifePack.setTexture(new Texture(Gdx.files.internal("cardmenu/wildlife.png")));
        wildlifePack.setColor(1, 1, 1, 1);
        wildlifePack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(wildlifePack);
        wildlifePack.setVisible(false);

        fruitPack.setTexture(new Texture(Gdx.files.internal("cardmenu/fruit.png")));
        fruitPack.setColor(1, 1, 1, 1);
        fruitPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(fruitPack);
        fruitPack.setVisible(false);

        vegetablesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/vegetables.png")));
        vegetablesPack.setColor(1, 1, 1, 1);
        vegetablesPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(vegetablesPack);
        vegetablesPack.setVisible(false);

        foodPack.setTexture(new Texture(Gdx.files.internal("cardmenu/food.png")));
        foodPack.setColor(1, 1, 1, 1);
        foodPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(foodPack);
        foodPack.setVisible(false);

        drinksPack.setTexture(new Texture(Gdx.files.internal("cardmenu/drinks.png")));
        drinksPack.setColor(1, 1, 1, 1);
        drinksPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(drinksPack);
        drinksPack.setVisible(false);

        chineseFoodPack.setTexture(new Texture(Gdx.files.internal("cardmenu/chinesefood.png")));
        chineseFoodPack.setColor(1, 1, 1, 1);
        chineseFoodPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(chineseFoodPack);
        chineseFoodPack.setVisible(false);

        shapesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/shapes.png")));
        shapesPack.setColor(1, 1, 1, 1);
        shapesPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(shapesPack);
        shapesPack.setVisible(false);

        dinosaursPack.setTexture(new Texture(Gdx.files.internal("cardmenu/dinosaurs.png")));
        dinosaursPack.setColor(1, 1, 1, 1);
        dinosaursPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(dinosaursPack);
        dinosaursPack.setVisible(false);

        aquaticAnimalsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/aquaticanimals.png")));
        aquaticAnimalsPack.setColor(1, 1, 1, 1);
        aquaticAnimalsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(aquaticAnimalsPack);
        aquaticAnimalsPack.setVisible(false);

        domesticAnimalsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/domesticanimals.png")));
        domesticAnimalsPack.setColor(1, 1, 1, 1);
        domesticAnimalsPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(domesticAnimalsPack);
        domesticAnimalsPack.setVisible(false);

        smallCreaturesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/smallcreatures.png")));
        smallCreaturesPack.setColor(1, 1, 1, 1);
        smallCreaturesPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(smallCreaturesPack);
        smallCreaturesPack.setVisible(false);

        birdsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/birds.png")));
        birdsPack.setColor(1, 1, 1, 1);
        birdsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(birdsPack);
        birdsPack.setVisible(false);

        naturePack.setTexture(new Texture(Gdx.files.internal("cardmenu/nature.png")));
        naturePack.setColor(1, 1, 1, 1);
        naturePack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(naturePack);
        naturePack.setVisible(false);


        buildingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/buildings.png")));
        buildingsPack.setColor(1, 1, 1, 1);
        buildingsPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(buildingsPack);
        buildingsPack.setVisible(false);

        housePack.setTexture(new Texture(Gdx.files.internal("cardmenu/house.png")));
        housePack.setColor(1, 1, 1, 1);
        housePack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(housePack);
        housePack.setVisible(false);


        kitchenPack.setTexture(new Texture(Gdx.files.internal("cardmenu/kitchen.png")));
        kitchenPack.setColor(1, 1, 1, 1);
        kitchenPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(kitchenPack);
        kitchenPack.setVisible(false);

        bathroomPack.setTexture(new Texture(Gdx.files.internal("cardmenu/bathroom.png")));
        bathroomPack.setColor(1, 1, 1, 1);
        bathroomPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(bathroomPack);
        bathroomPack.setVisible(false);

        schoolPack.setTexture(new Texture(Gdx.files.internal("cardmenu/school.png")));
        schoolPack.setColor(1, 1, 1, 1);
        schoolPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(schoolPack);
        schoolPack.setVisible(false);

        roomsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/rooms.png")));
        roomsPack.setColor(1, 1, 1, 1);
        roomsPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(roomsPack);
        roomsPack.setVisible(false);

        transportationPack.setTexture(new Texture(Gdx.files.internal("cardmenu/transportation.png")));
        transportationPack.setColor(1, 1, 1, 1);
        transportationPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(transportationPack);
        transportationPack.setVisible(false);

        clothesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/clothes.png")));
        clothesPack.setColor(1, 1, 1, 1);
        clothesPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(clothesPack);
        clothesPack.setVisible(false);

        toysPack.setTexture(new Texture(Gdx.files.internal("cardmenu/toys.png")));
        toysPack.setColor(1, 1, 1, 1);
        toysPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(toysPack);
        toysPack.setVisible(false);

        spacePack.setTexture(new Texture(Gdx.files.internal("cardmenu/space.png")));
        spacePack.setColor(1, 1, 1, 1);
        spacePack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(spacePack);
        spacePack.setVisible(false);

        techPack.setTexture(new Texture(Gdx.files.internal("cardmenu/tech.png")));
        techPack.setColor(1, 1, 1, 1);
        techPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(techPack);
        techPack.setVisible(false);

        bodyPack.setTexture(new Texture(Gdx.files.internal("cardmenu/body.png")));
        bodyPack.setColor(1, 1, 1, 1);
        bodyPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(bodyPack);
        bodyPack.setVisible(false);

        toolsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/tools.png")));
        toolsPack.setColor(1, 1, 1, 1);
        toolsPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(toolsPack);
        toolsPack.setVisible(false);

        nutsAndSeedsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/nutsandseeds.png")));
        nutsAndSeedsPack.setColor(1, 1, 1, 1);
        nutsAndSeedsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(nutsAndSeedsPack);
        nutsAndSeedsPack.setVisible(false);

        sweetsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/sweets.png")));
        sweetsPack.setColor(1, 1, 1, 1);
        sweetsPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(sweetsPack);
        sweetsPack.setVisible(false);

        randomThingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/randomthings.png")));
        randomThingsPack.setColor(1, 1, 1, 1);
        randomThingsPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(randomThingsPack);
        randomThingsPack.setVisible(false);

        musicPack.setTexture(new Texture(Gdx.files.internal("cardmenu/music.png")));
        musicPack.setColor(1, 1, 1, 1);
        musicPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(musicPack);
        musicPack.setVisible(false);

        professionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/professions.png")));
        professionsPack.setColor(1, 1, 1, 1);
        professionsPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(professionsPack);
        professionsPack.setVisible(false);

        weatherPack.setTexture(new Texture(Gdx.files.internal("cardmenu/weather.png")));
        weatherPack.setColor(1, 1, 1, 1);
        weatherPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(weatherPack);
        weatherPack.setVisible(false);

        chineseThingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/chinesethings.png")));
        chineseThingsPack.setColor(1, 1, 1, 1);
        chineseThingsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(chineseThingsPack);
        chineseThingsPack.setVisible(false);

        colorsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/colors.png")));
        colorsPack.setColor(1, 1, 1, 1);
        colorsPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(colorsPack);
        colorsPack.setVisible(false);

        emotionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/emotions.png")));
        emotionsPack.setColor(1, 1, 1, 1);
        emotionsPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(emotionsPack);
        emotionsPack.setVisible(false);

        daysAndMonthsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/daysandmonths.png")));
        daysAndMonthsPack.setColor(1, 1, 1, 1);
        daysAndMonthsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(daysAndMonthsPack);
        daysAndMonthsPack.setVisible(false);

        familyPack.setTexture(new Texture(Gdx.files.internal("cardmenu/family.png")));
        familyPack.setColor(1, 1, 1, 1);
        familyPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(familyPack);
        familyPack.setVisible(false);

        positionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/positions.png")));
        positionsPack.setColor(1, 1, 1, 1);
        positionsPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(positionsPack);
        positionsPack.setVisible(false);

        actionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/actions.png")));
        actionsPack.setColor(1, 1, 1, 1);
        actionsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(actionsPack);
        actionsPack.setVisible(false);

        adjectivesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/adjectives.png")));
        adjectivesPack.setColor(1, 1, 1, 1);
        adjectivesPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(adjectivesPack);
        adjectivesPack.setVisible(false);

        countriesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/countries.png")));
        countriesPack.setColor(1, 1, 1, 1);
        countriesPack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(countriesPack);
        countriesPack.setVisible(false);

        flagsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/flags.png")));
        flagsPack.setColor(1, 1, 1, 1);
        flagsPack.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(flagsPack);
        flagsPack.setVisible(false);

        numbersSmallPack.setTexture(new Texture(Gdx.files.internal("cardmenu/numberssmall.png")));
        numbersSmallPack.setColor(1, 1, 1, 1);
        numbersSmallPack.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(numbersSmallPack);
        numbersSmallPack.setVisible(false);

        numbersLargePack.setTexture(new Texture(Gdx.files.internal("cardmenu/numberslarge.png")));
        numbersLargePack.setColor(1, 1, 1, 1);
        numbersLargePack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(numbersLargePack);
        numbersLargePack.setVisible(false);

        bigPack1.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack1.png")));
        bigPack1.setColor(1, 1, 1, 1);
        bigPack1.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack1.getHeight() / 2);
        mainStage.addActor(bigPack1);
        bigPack1.setVisible(false);

        bigPack2.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack2.png")));
        bigPack2.setColor(1, 1, 1, 1);
        bigPack2.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack2.getHeight() / 2);
        mainStage.addActor(bigPack2);
        bigPack2.setVisible(false);

        bigPack3.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack3.png")));
        bigPack3.setColor(1, 1, 1, 1);
        bigPack3.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.64f - randomPack3.getHeight() / 2);
        mainStage.addActor(bigPack3);
        bigPack3.setVisible(false);

        bigPack4.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack4.png")));
        bigPack4.setColor(1, 1, 1, 1);
        bigPack4.setPosition(viewport.getWorldWidth() * 0.18f - randomPack1.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack1.getHeight() / 2);
        mainStage.addActor(bigPack4);
        bigPack4.setVisible(false);

        bigPack5.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack5.png")));
        bigPack5.setColor(1, 1, 1, 1);
        bigPack5.setPosition(viewport.getWorldWidth() * 0.5f - randomPack2.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack2.getHeight() / 2);
        mainStage.addActor(bigPack5);
        bigPack5.setVisible(false);

        hugePack.setTexture(new Texture(Gdx.files.internal("cardmenu/hugepack.png")));
        hugePack.setColor(1, 1, 1, 1);
        hugePack.setPosition(viewport.getWorldWidth() * 0.82f - randomPack3.getWidth() / 2
                , viewport.getWorldHeight() * 0.4f - randomPack3.getHeight() / 2);
        mainStage.addActor(hugePack);
        hugePack.setVisible(false);

        // The lock's bottom-left corner sits at the slot's left edge, 80% of the way up the pack,
        // taken from bigPack1's already-set position. For example, a pack 200 high at y = 300 puts
        // its lock at y = 460. That is why the locks are placed only after the big packs are
        // positioned.
        lock1.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock1.setColor(1, 1, 1, 1);
        lock1.setPosition(bigPack1.getX() , bigPack1.getY() + bigPack1.getHeight() * 0.8f );
        mainStage.addActor(lock1);

        lock2.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock2.setColor(1, 1, 1, 1);
        lock2.setPosition(bigPack2.getX() , bigPack2.getY() + bigPack2.getHeight() * 0.8f );
        mainStage.addActor(lock2);

        lock3.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock3.setColor(1, 1, 1, 1);
        lock3.setPosition(bigPack3.getX() , bigPack3.getY() + bigPack3.getHeight() * 0.8f );
        mainStage.addActor(lock3);

        lock4.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock4.setColor(1, 1, 1, 1);
        lock4.setPosition(bigPack4.getX() , bigPack4.getY() + bigPack4.getHeight() * 0.8f );
        mainStage.addActor(lock4);

        lock5.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock5.setColor(1, 1, 1, 1);
        lock5.setPosition(bigPack5.getX() , bigPack5.getY() + bigPack5.getHeight() * 0.8f );
        mainStage.addActor(lock5);

        lock6.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock6.setColor(1, 1, 1, 1);
        lock6.setPosition(hugePack.getX() , hugePack.getY() + hugePack.getHeight() * 0.8f );
        mainStage.addActor(lock6);


        // Visibility is set only after every pack and lock exists, since both methods touch all of
        // those fields.
        updateCardPage();

        updateLocks();

    }

    /**
     * Three cases decide which padlocks show. A registered install hides all six. Otherwise page 1
     * leaves its upper row unlocked and locks its lower row: the upper row holds the three random
     * packs, which Start also lets through. Every other page shows all six. The registration test
     * reads isRegistered2 from preferences on each call, not the isRegistered field.
     */
    private void updateLocks() {
        if ( prefs.getBoolean("isRegistered2")) {
            lock1.setVisible(false);
            lock2.setVisible(false);
            lock3.setVisible(false);
            lock4.setVisible(false);
            lock5.setVisible(false);
            lock6.setVisible(false);
        } else if (page==1){
            lock1.setVisible(false);
            lock2.setVisible(false);
            lock3.setVisible(false);
            lock4.setVisible(true);
            lock5.setVisible(true);
            lock6.setVisible(true);
        } else {
            lock1.setVisible(true);
            lock2.setVisible(true);
            lock3.setVisible(true);
            lock4.setVisible(true);
            lock5.setVisible(true);
            lock6.setVisible(true);
        }
    }

    /**
     * Hides all 54 packs, then shows the six that belong to the current page. The hiding pass is
     * needed because the previous page's packs occupy the same slots. A page outside 1 to 9 leaves
     * the grid empty.
     */
    private void updateCardPage() {
        randomPack1.setVisible(false);
        randomPack2.setVisible(false);
        randomPack3.setVisible(false);
        sportsPack.setVisible(false);
        wildlifePack.setVisible(false);
        fruitPack.setVisible(false);
        vegetablesPack.setVisible(false);
        foodPack.setVisible(false);
        drinksPack.setVisible(false);
        shapesPack.setVisible(false);
        dinosaursPack.setVisible(false);
        daysAndMonthsPack.setVisible(false);
        aquaticAnimalsPack.setVisible(false);
        domesticAnimalsPack.setVisible(false);
        smallCreaturesPack.setVisible(false);
        birdsPack.setVisible(false);
        naturePack.setVisible(false);
        buildingsPack.setVisible(false);
        housePack.setVisible(false);
        kitchenPack.setVisible(false);
        bathroomPack.setVisible(false);
        schoolPack.setVisible(false);
        roomsPack.setVisible(false);
        transportationPack.setVisible(false);
        clothesPack.setVisible(false);
        toysPack.setVisible(false);
        spacePack.setVisible(false);
        techPack.setVisible(false);
        bodyPack.setVisible(false);
        toolsPack.setVisible(false);
        nutsAndSeedsPack.setVisible(false);
        sweetsPack.setVisible(false);
        randomThingsPack.setVisible(false);
        musicPack.setVisible(false);
        professionsPack.setVisible(false);
        weatherPack.setVisible(false);
        chineseThingsPack.setVisible(false);
        colorsPack.setVisible(false);
        emotionsPack.setVisible(false);
        familyPack.setVisible(false);
        positionsPack.setVisible(false);
        chineseFoodPack.setVisible(false);
        actionsPack.setVisible(false);
        adjectivesPack.setVisible(false);
        countriesPack.setVisible(false);
        flagsPack.setVisible(false);
        numbersSmallPack.setVisible(false);
        numbersLargePack.setVisible(false);
        bigPack1.setVisible(false);
        bigPack2.setVisible(false);
        bigPack3.setVisible(false);
        bigPack4.setVisible(false);
        bigPack5.setVisible(false);
        hugePack.setVisible(false);
        // Which slot a pack appears in comes from its position in showCardPacks, not from the
        // order it is listed here. On page 2, for instance, daysAndMonthsPack is listed last but
        // takes the lower-left slot.
        if (page==1) {
            randomPack1.setVisible(true);
            randomPack2.setVisible(true);
            randomPack3.setVisible(true);
            sportsPack.setVisible(true);
            wildlifePack.setVisible(true);
            fruitPack.setVisible(true);

        } else if (page==2) {
            vegetablesPack.setVisible(true);
            foodPack.setVisible(true);
            drinksPack.setVisible(true);
            shapesPack.setVisible(true);
            dinosaursPack.setVisible(true);
            daysAndMonthsPack.setVisible(true);
        }else if (page==3) {
            aquaticAnimalsPack.setVisible(true);
            domesticAnimalsPack.setVisible(true);
            smallCreaturesPack.setVisible(true);
            birdsPack.setVisible(true);
            naturePack.setVisible(true);
            buildingsPack.setVisible(true);
        }else if (page==4) {
            housePack.setVisible(true);
            kitchenPack.setVisible(true);
            bathroomPack.setVisible(true);
            schoolPack.setVisible(true);
            roomsPack.setVisible(true);
            transportationPack.setVisible(true);
        }else if (page==5) {
            clothesPack.setVisible(true);
            toysPack.setVisible(true);
            spacePack.setVisible(true);
            techPack.setVisible(true);
            bodyPack.setVisible(true);
            toolsPack.setVisible(true);
        }else if (page==6) {
            nutsAndSeedsPack.setVisible(true);
            sweetsPack.setVisible(true);
            randomThingsPack.setVisible(true);
            musicPack.setVisible(true);
            professionsPack.setVisible(true);
            weatherPack.setVisible(true);
        }else if (page==7) {
            chineseThingsPack.setVisible(true);
            colorsPack.setVisible(true);
            emotionsPack.setVisible(true);
            chineseFoodPack.setVisible(true);
            familyPack.setVisible(true);
            positionsPack.setVisible(true);
        }else if (page==8) {
            actionsPack.setVisible(true);
            adjectivesPack.setVisible(true);
            countriesPack.setVisible(true);
            flagsPack.setVisible(true);
            numbersSmallPack.setVisible(true);
            numbersLargePack.setVisible(true);
        }else if (page==9) {
            bigPack1.setVisible(true);
            bigPack2.setVisible(true);
            bigPack3.setVisible(true);
            bigPack4.setVisible(true);
            bigPack5.setVisible(true);
            hugePack.setVisible(true);
        }
    }

    /**
     * Puts a press listener on both arrows and on every pack. Each pack listener follows one
     * pattern: it acts only on its own page, then stores lowerTestBounds, upperTestBounds and the
     * three counts numCards1 to numCards3, flushes, and opens the popup with a title. In every
     * pack the third count equals upper minus lower plus one, and the middle count never exceeds
     * it.
     */
    private void touches(){
        nextButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                // Flashes the arrow grey, then after 0.05 s sets it back to white at 0.9 alpha
                // rather than the full alpha it started with.
                nextButton.addAction(Actions.sequence(
                        Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                        Actions.delay(0.05f),
                        Actions.color(new Color(1f, 1f, 1f, 0.9f), 0f)));
                // Wraps forward: page 9 goes to 1, and any other page goes to page + 1.
                if (page==9){
                    page=1;
                } else {
                    page++;
                }
                // Saved and flushed at once, so create reopens the menu on this page next time.
                prefs.putInteger("pageNum", page);
                prefs.flush();
                playSound(6);
                updateCardPage();
                updateLocks();
                // Returning false means this listener gets no touchUp or drag for the press, so
                // every arrow and pack acts on the press itself.
                return false;
            }
        });
        prevButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                prevButton.addAction(Actions.sequence(
                        Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                        Actions.delay(0.05f),
                        Actions.color(new Color(1f, 1f, 1f, 0.9f), 0f)));
                // Wraps backward: page 1 goes to 9, and any other page goes to page − 1.
                if (page==1){
                    page=9;
                } else {
                    page--;
                }
                prefs.putInteger("pageNum", page);
                prefs.flush();
                updateCardPage();
                updateLocks();
                playSound(6);
                return false;
            }
        });

        // Entries 5001 to 5030, 30 cards, offered as 5, 10 or 30. 5001 is one of the three lower
        // bounds the Start listener accepts without registration, so this pack plays for free.
        randomPack1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                System.out.println("randompack1 tapper page = "+page);
                if (page==1) {
                    playSound(10);
                    System.out.println("random pack 1 page = 1");
                    prefs.putInteger("lowerTestBounds", 5001);
                    prefs.putInteger("upperTestBounds", 5030);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Random Pack 1");
                }
                return false;
            }
        });
        // Entries 5101 to 5130, offered as 5, 10 or 30. The lower bound 5101 is also tested by
        // name in the Start listener, so changing it here without changing it there would send
        // this pack to the purchase popup.
        randomPack2.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==1) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5101);
                    prefs.putInteger("upperTestBounds", 5130);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Random Pack 2");
                }
                return false;
            }
        });
        // Entries 5201 to 5230, 30 cards, the third free range that the Start listener checks by
        // its lower bound.
        randomPack3.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==1) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5201);
                    prefs.putInteger("upperTestBounds", 5230);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Random Pack 3");
                }
                return false;
            }
        });
        // Entries 101 to 129 hold 29 entries, so the 'all' choice is 29 rather than 30. It sits in
        // the lower-left slot of page 1, under a padlock unless registered.
        sportsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==1) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 101);
                    prefs.putInteger("upperTestBounds", 129);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 29);
                    prefs.flush();
                    showChooseCardsPopup("Sports");
                }
                return false;
            }
        });
        // Entries 1501 to 1530, 30 cards, in the locked lower-middle slot of page 1; unregistered
        // players reach the purchase popup from Start.
        wildlifePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==1) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1501);
                    prefs.putInteger("upperTestBounds", 1530);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Wildlife");
                }
                return false;
            }
        });
        // Entries 2801 to 2814, so 'all' is 14, offered after 5 and 10.
        fruitPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==1) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2801);
                    prefs.putInteger("upperTestBounds", 2814);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 14);
                    prefs.flush();
                    showChooseCardsPopup("Fruit");
                }
                return false;
            }
        });
        // First pack of page 2: entries 2901 to 2923, 23 in all, so the counts are 5, 10 and 23.
        vegetablesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2901);
                    prefs.putInteger("upperTestBounds", 2923);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 23);
                    prefs.flush();
                    showChooseCardsPopup("Vegetables");
                }
                return false;
            }
        });
        // Entries 3001 to 3036, 36 cards; the popup offers 5, 10 or 36.
        foodPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3001);
                    prefs.putInteger("upperTestBounds", 3036);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 36);
                    prefs.flush();
                    showChooseCardsPopup("Food");
                }
                return false;
            }
        });
        // Only 8 entries (3201 to 3208), so the medium and 'all' choices are both 8 instead of 10
        // and 8.
        drinksPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3201);
                    prefs.putInteger("upperTestBounds", 3208);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 8);
                    prefs.putInteger("numCards3", 8);
                    prefs.flush();
                    showChooseCardsPopup("Drinks");
                }
                return false;
            }
        });
        // Shown with the page-7 packs in updateCardPage, so its guard tests page 7. Entries 1101
        // to 1121 make 21 cards.
        chineseFoodPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1101);
                    prefs.putInteger("upperTestBounds", 1121);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 21);
                    prefs.flush();
                    showChooseCardsPopup("Chinese Food");
                }
                return false;
            }
        });
        // Entries 201 to 212: 12 cards, offered as 5, 10 or 12.
        shapesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 201);
                    prefs.putInteger("upperTestBounds", 212);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 12);
                    prefs.flush();
                    showChooseCardsPopup("Shapes");
                }
                return false;
            }
        });
        // Entries 301 to 311: 11 cards, so 'all' is 11, just above the medium 10.
        dinosaursPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 301);
                    prefs.putInteger("upperTestBounds", 311);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 11);
                    prefs.flush();
                    showChooseCardsPopup("Dinosaurs");
                }
                return false;
            }
        });
        // First pack of page 3: entries 1301 to 1322, 22 cards, titled "Aqua Animals" in the
        // popup.
        aquaticAnimalsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1301);
                    prefs.putInteger("upperTestBounds", 1322);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 22);
                    prefs.flush();
                    showChooseCardsPopup("Aqua Animals");
                }
                return false;
            }
        });
        // Entries 1401 to 1413, 13 cards, popup title "Dom. Animals".
        domesticAnimalsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1401);
                    prefs.putInteger("upperTestBounds", 1413);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 13);
                    prefs.flush();
                    showChooseCardsPopup("Dom. Animals");
                }
                return false;
            }
        });
        // Entries 1701 to 1714, 14 cards.
        smallCreaturesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1701);
                    prefs.putInteger("upperTestBounds", 1714);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 14);
                    prefs.flush();
                    showChooseCardsPopup("Small Creatures");
                }
                return false;
            }
        });
        // Entries 1601 to 1616, 16 cards, in the lower-left slot of page 3.
        birdsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1601);
                    prefs.putInteger("upperTestBounds", 1616);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 16);
                    prefs.flush();
                    showChooseCardsPopup("Birds");
                }
                return false;
            }
        });
        // Entries 3601 to 3612, 12 cards.
        naturePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3601);
                    prefs.putInteger("upperTestBounds", 3612);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 12);
                    prefs.flush();
                    showChooseCardsPopup("Nature");
                }
                return false;
            }
        });
        // Entries 2301 to 2332, 32 cards, in the lower-right slot of page 3.
        buildingsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==3) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2301);
                    prefs.putInteger("upperTestBounds", 2332);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 32);
                    prefs.flush();
                    showChooseCardsPopup("Buildings");
                }
                return false;
            }
        });
        // First pack of page 4: entries 2601 to 2628, 28 cards.
        housePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2601);
                    prefs.putInteger("upperTestBounds", 2628);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 28);
                    prefs.flush();
                    showChooseCardsPopup("House");
                }
                return false;
            }
        });
        // Entries 2701 to 2724, 24 cards.
        kitchenPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2701);
                    prefs.putInteger("upperTestBounds", 2724);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 24);
                    prefs.flush();
                    showChooseCardsPopup("Kitchen");
                }
                return false;
            }
        });
        // Entries 3901 to 3919, 19 cards.
        bathroomPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3901);
                    prefs.putInteger("upperTestBounds", 3919);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 19);
                    prefs.flush();
                    showChooseCardsPopup("Bathroom");
                }
                return false;
            }
        });
        // Entries 2401 to 2416, 16 cards.
        schoolPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2401);
                    prefs.putInteger("upperTestBounds", 2416);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 16);
                    prefs.flush();
                    showChooseCardsPopup("School");
                }
                return false;
            }
        });
        // Entries 1801 to 1810: exactly 10, so the medium and 'all' choices both give 10 cards.
        roomsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1801);
                    prefs.putInteger("upperTestBounds", 1810);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 10);
                    prefs.flush();
                    showChooseCardsPopup("Rooms");
                }
                return false;
            }
        });
        // Entries 3801 to 3827, 27 cards, the last slot of page 4.
        transportationPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==4) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3801);
                    prefs.putInteger("upperTestBounds", 3827);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 27);
                    prefs.flush();
                    showChooseCardsPopup("Transportation");
                }
                return false;
            }
        });
        // First pack of page 5: entries 4001 to 4023, 23 cards.
        clothesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 4001);
                    prefs.putInteger("upperTestBounds", 4023);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 23);
                    prefs.flush();
                    showChooseCardsPopup("Clothes");
                }
                return false;
            }
        });
        // Entries 4101 to 4123, 23 cards, the same size as Clothes.
        toysPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 4101);
                    prefs.putInteger("upperTestBounds", 4123);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 23);
                    prefs.flush();
                    showChooseCardsPopup("Toys");
                }
                return false;
            }
        });
        // Entries 4201 to 4214, 14 cards.
        spacePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 4201);
                    prefs.putInteger("upperTestBounds", 4214);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 14);
                    prefs.flush();
                    showChooseCardsPopup("Space");
                }
                return false;
            }
        });
        // Entries 3401 to 3414, 14 cards.
        techPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3401);
                    prefs.putInteger("upperTestBounds", 3414);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 14);
                    prefs.flush();
                    showChooseCardsPopup("Tech");
                }
                return false;
            }
        });
        // Entries 2501 to 2518, 18 cards.
        bodyPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2501);
                    prefs.putInteger("upperTestBounds", 2518);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 18);
                    prefs.flush();
                    showChooseCardsPopup("Body");
                }
                return false;
            }
        });
        // Entries 3501 to 3520, 20 cards.
        toolsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==5) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3501);
                    prefs.putInteger("upperTestBounds", 3520);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 20);
                    prefs.flush();
                    showChooseCardsPopup("Tools");
                }
                return false;
            }
        });
        // First pack of page 6: entries 3101 to 3119, 19 cards, popup title "Nuts & Seeds".
        nutsAndSeedsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3101);
                    prefs.putInteger("upperTestBounds", 3119);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 19);
                    prefs.flush();
                    showChooseCardsPopup("Nuts & Seeds");
                }
                return false;
            }
        });
        // Entries 3301 to 3315, 15 cards.
        sweetsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3301);
                    prefs.putInteger("upperTestBounds", 3315);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 15);
                    prefs.flush();
                    showChooseCardsPopup("Sweets");
                }
                return false;
            }
        });
        // Entries 3701 to 3728, 28 cards.
        randomThingsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 3701);
                    prefs.putInteger("upperTestBounds", 3728);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 28);
                    prefs.flush();
                    showChooseCardsPopup("Random Things");
                }
                return false;
            }
        });
        // Entries 801 to 828, 28 cards.
        musicPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 801);
                    prefs.putInteger("upperTestBounds", 828);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 28);
                    prefs.flush();
                    showChooseCardsPopup("Music");
                }
                return false;
            }
        });
        // Entries 701 to 744, 44 cards, the largest of the page-6 packs.
        professionsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 701);
                    prefs.putInteger("upperTestBounds", 744);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 44);
                    prefs.flush();
                    showChooseCardsPopup("Professions");
                }
                return false;
            }
        });
        // Entries 1 to 15, 15 cards. Its lower bound matches the first-play default stored in
        // create, but only the upper bound differs (15 here, 30 there).
        weatherPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==6) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1);
                    prefs.putInteger("upperTestBounds", 15);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 15);
                    prefs.flush();
                    showChooseCardsPopup("Weather");
                }
                return false;
            }
        });
        // First pack of page 7: entries 1201 to 1216, 16 cards, titled "China" in the popup.
        chineseThingsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1201);
                    prefs.putInteger("upperTestBounds", 1216);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 16);
                    prefs.flush();
                    showChooseCardsPopup("China");
                }
                return false;
            }
        });
        // Entries 1901 to 1910: 10 cards, so the medium and 'all' choices coincide.
        colorsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1901);
                    prefs.putInteger("upperTestBounds", 1910);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 10);
                    prefs.flush();
                    showChooseCardsPopup("Colors");
                }
                return false;
            }
        });
        // Only 9 entries (2001 to 2009), so the middle choice is lowered to 9 and matches 'all'.
        emotionsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2001);
                    prefs.putInteger("upperTestBounds", 2009);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 9);
                    prefs.putInteger("numCards3", 9);
                    prefs.flush();
                    showChooseCardsPopup("Emotions");
                }
                return false;
            }
        });
        // Belongs to page 2 in updateCardPage, hence the page 2 guard; entries 2101 to 2119, 19
        // cards.
        daysAndMonthsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==2) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2101);
                    prefs.putInteger("upperTestBounds", 2119);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 19);
                    prefs.flush();
                    showChooseCardsPopup("Days & Months");
                }
                return false;
            }
        });
        // Entries 2201 to 2214, 14 cards.
        familyPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 2201);
                    prefs.putInteger("upperTestBounds", 2214);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 14);
                    prefs.flush();
                    showChooseCardsPopup("Family");
                }
                return false;
            }
        });
        // Entries 401 to 409: 9 cards, with the middle choice lowered to 9 as in Emotions.
        positionsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==7) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 401);
                    prefs.putInteger("upperTestBounds", 409);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 9);
                    prefs.putInteger("numCards3", 9);
                    prefs.flush();
                    showChooseCardsPopup("Positions");
                }
                return false;
            }
        });
        // First pack of page 8: entries 501 to 536, 36 cards.
        actionsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 501);
                    prefs.putInteger("upperTestBounds", 536);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 36);
                    prefs.flush();
                    showChooseCardsPopup("Actions");
                }
                return false;
            }
        });
        // Entries 601 to 632, 32 cards.
        adjectivesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 601);
                    prefs.putInteger("upperTestBounds", 632);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 32);
                    prefs.flush();
                    showChooseCardsPopup("Adjectives");
                }
                return false;
            }
        });
        // Entries 901 to 930, 30 cards.
        countriesPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 901);
                    prefs.putInteger("upperTestBounds", 930);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Countries");
                }
                return false;
            }
        });
        // Entries 1001 to 1030, 30 cards, in the lower-left slot of page 8.
        flagsPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 1001);
                    prefs.putInteger("upperTestBounds", 1030);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 30);
                    prefs.flush();
                    showChooseCardsPopup("Flags");
                }
                return false;
            }
        });
        // Entries 4301 to 4310, 10 cards, so medium and 'all' both give 10.
        numbersSmallPack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 4301);
                    prefs.putInteger("upperTestBounds", 4310);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 10);
                    prefs.putInteger("numCards3", 10);
                    prefs.flush();
                    showChooseCardsPopup("Numbers (0 - 9)");
                }
                return false;
            }
        });
        // Entries 4401 to 4524 make 124, so the counts widen to 5, 50 and 124.
        numbersLargePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==8) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 4401);
                    prefs.putInteger("upperTestBounds", 4524);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 124);
                    prefs.flush();
                    showChooseCardsPopup("Numbers (Lots)");
                }
                return false;
            }
        });
        // First of the page-9 big packs: entries 5301 to 5400, 100 cards, offered as 10, 50 or
        // 100. Unregistered players see it under a padlock and reach the purchase popup from
        // Start.
        bigPack1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5301);
                    prefs.putInteger("upperTestBounds", 5400);
                    prefs.putInteger("numCards1", 10);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 100);
                    prefs.flush();
                    showChooseCardsPopup("Big Pack 1");
                }
                return false;
            }
        });
        // Entries 5501 to 5600, 100 cards, with the same 10, 50 and 100 choices as Big Pack 1.
        bigPack2.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5501);
                    prefs.putInteger("upperTestBounds", 5600);
                    prefs.putInteger("numCards1", 10);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 100);
                    prefs.flush();
                    showChooseCardsPopup("Big Pack 2");
                }
                return false;
            }
        });
        // Entries 5701 to 5800, 100 cards, offered as 10, 50 or 100.
        bigPack3.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5701);
                    prefs.putInteger("upperTestBounds", 5800);
                    prefs.putInteger("numCards1", 10);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 100);
                    prefs.flush();
                    showChooseCardsPopup("Big Pack 3");
                }
                return false;
            }
        });
        // Entries 5901 to 6000, 100 cards; unlike the first three big packs its smallest choice is
        // 5.
        bigPack4.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 5901);
                    prefs.putInteger("upperTestBounds", 6000);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 100);
                    prefs.flush();
                    showChooseCardsPopup("Big Pack 4");
                }
                return false;
            }
        });
        // Entries 6101 to 6200, 100 cards, offered as 5, 50 or 100.
        bigPack5.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 6101);
                    prefs.putInteger("upperTestBounds", 6200);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 50);
                    prefs.putInteger("numCards3", 100);
                    prefs.flush();
                    showChooseCardsPopup("Big Pack 5");
                }
                return false;
            }
        });
        // Entries 6301 to 7100 make 800, the largest range, offered as 5, 100 or 800.
        hugePack.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (page==9) {
                    playSound(10);
                    prefs.putInteger("lowerTestBounds", 6301);
                    prefs.putInteger("upperTestBounds", 7100);
                    prefs.putInteger("numCards1", 5);
                    prefs.putInteger("numCards2", 100);
                    prefs.putInteger("numCards3", 800);
                    prefs.flush();
                    showChooseCardsPopup("Huge Pack");
                }
                return false;
            }
        });
    }

    /**
     * Places eight birds along the bottom edge, centred at 0.08 + 0.12 × i of world width, from
     * 0.08 to 0.92.
     */
    private void showJumpingBirds() {
        jumpingBirds = new BaseActor[8];

        for (int i=0; i<8; i++){
            jumpingBirds[i] = new BaseActor();
            // Loads birds/bird_1.png to bird_8.png, one file per bird; i + 1 maps the zero-based
            // index onto that numbering.
            jumpingBirds[i].setTexture(new Texture(Gdx.files.internal("birds/bird_"+(i+1)+".png")));
            jumpingBirds[i].setPosition( viewport.getWorldWidth() * 0.08f + viewport.getWorldWidth() * 0.12f * i - jumpingBirds[i].getWidth()/2 , 0);
            mainStage.addActor(jumpingBirds[i]);
            // Bottom-centre origin makes the squash in each jump scale from the feet, so the bird
            // stays on the ground line while it squashes.
            jumpingBirds[i].setOrigin(jumpingBirds[i].getWidth()/2,0);
            // Starts invisible, waits 1 s, then fades in over 0.5 s. While this 1.5 s sequence
            // runs, hasActions() is true, so the jump timer leaves the bird alone until it has
            // appeared.
            jumpingBirds[i].addAction(Actions.sequence(
                    Actions.fadeOut(0),
                    Actions.delay(1),
                    Actions.fadeIn(0.5f)
            ));
        }

        // After 0.5 s and then every 0.2 s, picks one of the eight birds at random. A bird still
        // running an action is skipped, so a tick can do nothing.
        jumpTimer = Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                Random rand = new Random();
                int randBird = rand.nextInt(8);
                if (  !jumpingBirds[randBird].hasActions()){
                    // Squashes to 1.1 by 0.9 over 0.1 s, restores over 0.1 s, rises half the
                    // bird's width over 0.4 s, then falls the same distance over 0.7 s with a
                    // bounce, 1.3 s in all. A bird 100 wide rises 50 units, and the equal rise and
                    // fall put it back at y = 0.
                    jumpingBirds[randBird].addAction(Actions.sequence(
                            Actions.scaleTo(1.1f, 0.9f, 0.1f),
                            Actions.scaleTo(1f, 1f, 0.1f),
                            Actions.moveBy(0, jumpingBirds[randBird].getWidth()/2, 0.4f, Interpolation.exp5Out),
                            Actions.moveBy(0, -1 * (jumpingBirds[randBird].getWidth()/2), 0.7f, Interpolation.bounceOut)
                            ));
                }
            }
        } , 0.5f, 0.2f);
    }

    /**
     * Nothing happens per frame here; the menu is driven by listeners, actions and timers.
     */
    @Override
    public void update(float dt)
    {


    }

    /**
     * The popup actors are fields so that closeChooseCardPopup, called from Start and Cancel, can
     * reach them. They are replaced on each call to showChooseCardsPopup, and whiteDot is reused
     * by showPurchase.
     */
    BaseActor chooseCardsPopup;
    Label chooseCardsCategoryLabel;
    BaseActor whiteDot;
    BaseActor cancelButton;
    BaseActor startButton;

    /**
     * Each quantity column has a plain button, a 'selected' overlay at the same spot and a number
     * label. The overlays and labels are set untouchable, so presses pass through to the plain
     * button.
     */
    BaseActor cardsSmallButton;
    BaseActor cardsSmallSelectedButton;
    Label cardsSmallNumberLabel;
    BaseActor cardsMediumButton;
    BaseActor cardsMediumSelectedButton;
    Label cardsMediumNumberLabel;
    BaseActor cardsAllButton;
    BaseActor cardsAllSelectedButton;
    Label cardsAllNumberLabel;
    BaseActor cardsBorder;

    /**
     * Opens the quantity popup over the menu: a translucent sheet, the panel, Start and Cancel,
     * three quantity buttons, and the category title. It must be called after the pack listener
     * has stored numCards1 to numCards3, which it reads for the labels. The saved
     * cardQuantitySelection is highlighted on open, and Start or Cancel tears everything down
     * through closeChooseCardPopup.
     */
    private void showChooseCardsPopup( String catName) {
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        // Stretched to the full world, so the centring below works out to (0, 0): W × 0.5 − W / 2
        // = 0. It is drawn at 80% opacity over the menu.
        whiteDot.setSize(viewport.getWorldWidth()  , viewport.getWorldHeight());
        whiteDot.setColor(1, 1, 1, 0.8f);
        whiteDot.setPosition(viewport.getWorldWidth() * 0.5f - whiteDot.getWidth() / 2
                , viewport.getWorldHeight() * 0.5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        chooseCardsPopup = new BaseActor();
        chooseCardsPopup.setTexture(new Texture(Gdx.files.internal("popups/choosecardspopup.png")));
        chooseCardsPopup.setPosition(viewport.getWorldWidth() * 0.5f - chooseCardsPopup.getWidth() / 2
                , viewport.getWorldHeight() * 0.6f - chooseCardsPopup.getHeight() / 2);
        mainStage.addActor(chooseCardsPopup);

        startButton = new BaseActor();
        startButton.setTexture(new Texture(Gdx.files.internal("buttons/start.png")));
        startButton.setPosition(viewport.getWorldWidth() * 0.7f - startButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.37f - startButton.getHeight() / 2);
        mainStage.addActor(startButton);

        cancelButton = new BaseActor();
        cancelButton.setTexture(new Texture(Gdx.files.internal("buttons/cancel.png")));
        // Cancel is centred at 0.3 of the width using startButton's size, mirroring Start at 0.7;
        // both sit at 0.37 of the height.
        cancelButton.setPosition(viewport.getWorldWidth() * 0.3f - startButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.37f - startButton.getHeight() / 2);
        mainStage.addActor(cancelButton);

        cardsSmallButton = new BaseActor();
        cardsSmallButton.setTexture(new Texture(Gdx.files.internal("buttons/cardssmall.png")));
        cardsSmallButton.setPosition(viewport.getWorldWidth() * 0.24f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsSmallButton);

        cardsMediumButton = new BaseActor();
        cardsMediumButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsmedium.png")));
        // The columns are at 0.24, 0.50 and 0.76 of the width. The medium and 'all' buttons and
        // overlays use the small button's size for their offsets, which assumes all six textures
        // share that size.
        cardsMediumButton.setPosition(viewport.getWorldWidth() * 0.50f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsMediumButton);

        cardsAllButton = new BaseActor();
        cardsAllButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsall.png")));
        cardsAllButton.setPosition(viewport.getWorldWidth() * 0.76f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsAllButton);

        cardsSmallSelectedButton = new BaseActor();
        cardsSmallSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardssmallselected.png")));
        cardsSmallSelectedButton.setPosition(viewport.getWorldWidth() * 0.24f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsSmallSelectedButton);
        cardsSmallSelectedButton.setVisible(false);
        // Untouchable so that it never takes a press meant for the plain Small button beneath it.
        cardsSmallSelectedButton.setTouchable(Touchable.disabled);

        cardsMediumSelectedButton = new BaseActor();
        cardsMediumSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsmediumselected.png")));
        cardsMediumSelectedButton.setPosition(viewport.getWorldWidth() * 0.50f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsMediumSelectedButton);
        cardsMediumSelectedButton.setVisible(false);
        cardsMediumSelectedButton.setTouchable(Touchable.disabled);

        cardsAllSelectedButton = new BaseActor();
        cardsAllSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsallselected.png")));
        cardsAllSelectedButton.setPosition(viewport.getWorldWidth() * 0.76f - cardsSmallButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsAllSelectedButton);
        cardsAllSelectedButton.setVisible(false);
        cardsAllSelectedButton.setTouchable(Touchable.disabled);

        cardsBorder = new BaseActor();
        cardsBorder.setTexture(new Texture(Gdx.files.internal("buttons/cardsBorder.png")));

        // Added after the buttons and overlays, so it draws on top of them; it is made untouchable
        // next so presses reach the buttons.
        mainStage.addActor(cardsBorder);
        cardsBorder.setTouchable(Touchable.disabled);

        // The border is centred on the chosen button: colX - buttonW/2 - (borderW - buttonW)/2
        // equals colX - borderW/2. A selection outside 1 to 3 leaves the border at (0, 0) with
        // nothing highlighted.
        if (prefs.getInteger("cardQuantitySelection") == 1){
            cardsSmallSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * 0.24f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                    , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
        } else if (prefs.getInteger("cardQuantitySelection") == 2) {
            cardsMediumSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * 0.50f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                    , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
        } else if (prefs.getInteger("cardQuantitySelection") == 3) {
            cardsAllSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * 0.76f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                    , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
        }

        // Each label is centred on its column by subtracting half its measured width, so a longer
        // title or a three-digit count stays centred.
        chooseCardsCategoryLabel = new Label(catName, bannerStyle);
        chooseCardsCategoryLabel.setAlignment(Align.center);
        chooseCardsCategoryLabel.setPosition(viewport.getWorldWidth()* 0.5f - chooseCardsCategoryLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.74f - chooseCardsCategoryLabel.getHeight() /2);
        chooseCardsCategoryLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(chooseCardsCategoryLabel);

        // The counts come from the preferences the pack listener just wrote; for example, Drinks
        // shows 5, 8 and 8.
        cardsSmallNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards1")), bannerStyle);
        cardsSmallNumberLabel.setAlignment(Align.center);
        cardsSmallNumberLabel.setPosition(viewport.getWorldWidth()* 0.24f - cardsSmallNumberLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.512f - cardsSmallNumberLabel.getHeight() /2);
        cardsSmallNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsSmallNumberLabel);

        cardsMediumNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards2")), bannerStyle);
        cardsMediumNumberLabel.setAlignment(Align.center);
        cardsMediumNumberLabel.setPosition(viewport.getWorldWidth()* 0.50f - cardsMediumNumberLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.512f - cardsMediumNumberLabel.getHeight() /2);
        cardsMediumNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsMediumNumberLabel);

        cardsAllNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards3")), bannerStyle);
        cardsAllNumberLabel.setAlignment(Align.center);
        cardsAllNumberLabel.setPosition(viewport.getWorldWidth()* 0.76f - cardsAllNumberLabel.getWidth()/2,
                viewport.getWorldHeight() * 0.512f - cardsAllNumberLabel.getHeight() /2);
        cardsAllNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsAllNumberLabel);


        // Selecting Small shows only its overlay, moves the border onto the 0.24 column and stores
        // 1. The stored choice outlives the popup and preselects the same column for the next pack
        // opened.
        cardsSmallButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(true);
                cardsMediumSelectedButton.setVisible(false);
                cardsAllSelectedButton.setVisible(false);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * 0.24f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                        , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
                prefs.putInteger("cardQuantitySelection", 1);
                prefs.flush();
                return false;
            }
        });
        // Same steps as Small for the 0.50 column, storing 2.
        cardsMediumButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(false);
                cardsMediumSelectedButton.setVisible(true);
                cardsAllSelectedButton.setVisible(false);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * 0.50f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                        , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
                prefs.putInteger("cardQuantitySelection", 2);
                prefs.flush();
                return false;
            }
        });
        // Same steps for the 0.76 column, storing 3, the first-play default.
        cardsAllButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(false);
                cardsMediumSelectedButton.setVisible(false);
                cardsAllSelectedButton.setVisible(true);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * 0.76f - cardsSmallButton.getWidth() / 2 - (cardsBorder.getWidth() - cardsSmallButton.getWidth())/2
                        , viewport.getWorldHeight() * 0.55f - cardsSmallButton.getHeight() / 2 - (cardsBorder.getHeight() - cardsSmallButton.getHeight())/2);
                prefs.putInteger("cardQuantitySelection", 3);
                prefs.flush();
                return false;
            }
        });

        // Closes the popup first, which also disposes the current whiteDot texture. That has to
        // happen before showPurchase overwrites the whiteDot field with a new sheet.
        startButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                closeChooseCardPopup();
                // Turns the column choice into a real count; for example, Drinks with choice 2
                // gives numCards 8. A selection outside 1 to 3 leaves numCards as it was.
                if (prefs.getInteger("cardQuantitySelection") == 1){
                    prefs.putInteger("numCards", prefs.getInteger("numCards1"));
                } else if (prefs.getInteger("cardQuantitySelection") == 2) {
                    prefs.putInteger("numCards", prefs.getInteger("numCards2"));
                } else if (prefs.getInteger("cardQuantitySelection") == 3) {
                    prefs.putInteger("numCards", prefs.getInteger("numCards3"));
                }
                prefs.flush();
                // Starts a game only if registered or if the stored lower bound is one of the
                // three random packs' bounds (5001, 5101, 5201). The test reads back what the pack
                // listener stored, so making another pack free means adding its lower bound here.
                if (prefs.getBoolean("isRegistered2") ||
                        ( prefs.getInteger("lowerTestBounds")==5001 ||
                                prefs.getInteger("lowerTestBounds")==5101 ||
                                prefs.getInteger("lowerTestBounds")==5201 )) {
                    playSound(9);
                    game.setScreen(new GameScreen(game));
                } else {
                    // Otherwise the purchase offer is shown and no game starts; the pack's bounds
                    // and numCards stay stored.
                    playSound(10);
                    showPurchase();
                }

                return false;
            }
        });

        // Only closes the popup: the bounds and counts written by the pack tap, and the last
        // quantity choice, stay in preferences.
        cancelButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                closeChooseCardPopup();
                playSound(10);
                return false;
            }
        });

    }

    /**
     * Removes every actor showChooseCardsPopup added and disposes the texture it loaded for each;
     * the four labels hold no texture of their own here, so they are only removed. It acts on
     * whatever the fields hold, so it belongs to exactly one opened popup.
     */
    private void closeChooseCardPopup() {
        chooseCardsPopup.region.getTexture().dispose();
        chooseCardsPopup.remove();
        startButton.region.getTexture().dispose();
        startButton.remove();
        cancelButton.region.getTexture().dispose();
        cancelButton.remove();
        whiteDot.region.getTexture().dispose();
        whiteDot.remove();
        cardsSmallButton.region.getTexture().dispose();
        cardsSmallButton.remove();
        cardsSmallSelectedButton.region.getTexture().dispose();
        cardsSmallSelectedButton.remove();
        cardsMediumButton.region.getTexture().dispose();
        cardsMediumButton.remove();
        cardsMediumSelectedButton.region.getTexture().dispose();
        cardsMediumSelectedButton.remove();
        cardsAllButton.region.getTexture().dispose();
        cardsAllButton.remove();
        cardsAllSelectedButton.region.getTexture().dispose();
        cardsAllSelectedButton.remove();
        cardsBorder.region.getTexture().dispose();
        cardsBorder.remove();

        chooseCardsCategoryLabel.remove();
        cardsSmallNumberLabel.remove();
        cardsMediumNumberLabel.remove();
        cardsAllNumberLabel.remove();
    }

    /**
     * Purchase popup actors, torn down by either button's listener; whiteDot is shared with the
     * quantity popup, which is already closed when this popup opens.
     */
    BaseActor purchasePopup;
    Label purchasePopupPriceLabel;
    BaseActor noThanksButton;
    BaseActor unlockButton;

    /**
     * Shows a purchase offer with a sheet, panel, price label and two buttons. Both buttons tear
     * the popup down the same way. Unlock then calls HSKHero.purchaseServices.initiatePurchase,
     * and the padlocks are cleared later by the one-second buy timer in create once isRegistered2
     * reads true.
     */
    private void showPurchase()  {
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth() , viewport.getWorldHeight());
        whiteDot.setColor(1, 1, 1, 0.8f);
        whiteDot.setPosition(viewport.getWorldWidth() * 0.5f - whiteDot.getWidth() / 2
                , viewport.getWorldHeight() * 0.5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        purchasePopup = new BaseActor();
        purchasePopup.setTexture(new Texture(Gdx.files.internal("popups/purchase.png")));
        purchasePopup.setPosition(viewport.getWorldWidth() * 0.5f - purchasePopup.getWidth() / 2
                , viewport.getWorldHeight() * 0.6f - purchasePopup.getHeight() / 2);
        mainStage.addActor(purchasePopup);

        String price;

        // An empty stored price is replaced by a fixed message, so the label never shows blank.
        if ("".equals(prefs.getString("price"))){
            price = "Pricing Not Available";
        } else {
            price = prefs.getString("price");
        }

        purchasePopupPriceLabel = new Label(price, buttonBlackStyle );
        purchasePopupPriceLabel.setAlignment(Align.center);
        // Centred horizontally on the panel and vertically at 31.8% of the panel's height from its
        // bottom. Tying it to the panel rather than to the world keeps it in place if the panel
        // moves.
        purchasePopupPriceLabel.setPosition(purchasePopup.getX() + (purchasePopup.getWidth()/2) - purchasePopupPriceLabel.getWidth()/2
                ,purchasePopup.getY() + (purchasePopup.getHeight() * 0.318f) - purchasePopupPriceLabel.getHeight() / 2);

        purchasePopupPriceLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(purchasePopupPriceLabel);

        noThanksButton = new BaseActor();
        noThanksButton.setTexture(new Texture(Gdx.files.internal("buttons/nothanksbutton.png")));
        // No Thanks and Unlock use the same 0.3 and 0.7 columns at 0.37 of the height as Cancel
        // and Start in the quantity popup.
        noThanksButton.setPosition(viewport.getWorldWidth() * 0.3f - noThanksButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.37f - noThanksButton.getHeight() / 2);
        mainStage.addActor(noThanksButton);

        unlockButton = new BaseActor();
        unlockButton.setTexture(new Texture(Gdx.files.internal("buttons/unlockbutton.png")));
        unlockButton.setPosition(viewport.getWorldWidth() * 0.7f - unlockButton.getWidth() / 2
                , viewport.getWorldHeight() * 0.37f - unlockButton.getHeight() / 2);
        mainStage.addActor(unlockButton);

        // Tears the popup down before starting the purchase, so the menu is back in view whatever
        // the purchase flow does next; a successful unlock is picked up by the buy timer, not
        // here.
        unlockButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                playSound(10);
                whiteDot.region.getTexture().dispose();
                whiteDot.remove();
                purchasePopup.region.getTexture().dispose();
                purchasePopup.remove();
                purchasePopupPriceLabel.remove();
                noThanksButton.region.getTexture().dispose();
                noThanksButton.remove();
                unlockButton.region.getTexture().dispose();
                unlockButton.remove();
                HSKHero.purchaseServices.initiatePurchase();
                return false;
            }
        });

        // Same teardown as Unlock without starting a purchase; the player stays on the menu with
        // the pack's bounds still stored.
        noThanksButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                playSound(10);
                whiteDot.region.getTexture().dispose();
                whiteDot.remove();
                purchasePopup.region.getTexture().dispose();
                purchasePopup.remove();
                purchasePopupPriceLabel.remove();
                noThanksButton.region.getTexture().dispose();
                noThanksButton.remove();
                unlockButton.region.getTexture().dispose();
                unlockButton.remove();
                return false;
            }
        });

    }

}
