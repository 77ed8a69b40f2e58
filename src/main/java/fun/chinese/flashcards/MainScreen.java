/*
 * Main menu screen for a flashcard game. It lays out a background, hopping birds, a title, a
 * simplified/traditional toggle, page arrows and 54 card-pack tiles that share one 3x2 grid across
 * nine pages of six. The page field, mirrored in the pageNum preference, decides which tiles and
 * padlocks updateCardPage and updateLocks show. Tapping a tile writes an id range and three card
 * counts to the shared preferences and opens a count chooser, or, for a locked tile, a purchase
 * popup; Start copies the chosen count into numCards and switches to GameScreen. A one-second
 * Timer task polls the stored purchase flags and removes the locks once they show an unlock.
 */
package fun.chinese.flashcards;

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
 * Uses members inherited from BaseScreen that are not declared here: prefs, mainStage, viewport,
 * game, playSound, loadState, traditionalOn, isRegistered, and the Label styles
 * characterTypeStyle, bannerStyle and buttonBlackStyle. Every actor field starts null and is
 * filled by create() or by one of the popup builders, so any method that touches these fields
 * assumes those builders have already run.
 */
public class MainScreen extends BaseScreen {

    int state = 0;
    int normalState = 0;
    int moreAppsState = 1;
    /**
     * Full-screen overlay shared by both popups. Each popup builder assigns a fresh actor here, so
     * the field always refers to the overlay of the most recently opened popup.
     */
    BaseActor whiteDot;
    BaseActor noThanksButton;
    BaseActor unlockButton;
    BaseActor purchasePopup;
    Label purchasePopupPriceLabel;
    BaseActor startButton;
    BaseActor cancelButton;
    BaseActor chooseCardsPopup;
    BaseActor cardsAllButton;
    BaseActor cardsMediumButton;
    BaseActor cardsSmallButton;
    BaseActor cardsAllSelectedButton;
    BaseActor cardsMediumSelectedButton;
    BaseActor cardsSmallSelectedButton;
    BaseActor cardsBorder;
    /**
     * Set to true by the buyTimer task in the same step that marks the unlock complete in prefs.
     */
    boolean levelUnlockComplete = false;
    /**
     * Current card page, from 1 to 9. It is copied to the pageNum preference whenever an arrow
     * changes it. updateCardPage and updateLocks both branch on it, and every pack handler
     * compares it with its own page number before doing anything.
     */
    int page;


    /**
     * Only passes the game to BaseScreen. No actor exists until create() runs, so no other method
     * here may be called before that.
     */
    public MainScreen(final HSKHero game) {
        super(game);
    }

    /**
     * Polling task scheduled in create() that watches the stored purchase flags. It is cancelled
     * in dispose().
     */
    Timer.Task buyTimer;
    BaseActor background;
    BaseActor characterTypeButton;
    BaseActor characterTypeSimplifiedImage;
    BaseActor characterTypeTraditionalImage;
    /**
     * Eight bird actors, one per birds/bird_N.png, with indices 0 to 7 placed left to right. The
     * hop task picks among them by random index.
     */
    BaseActor[] jumpingBirds;
    /**
     * Repeating task that starts the bird hops. dispose() cancels it while tearing the birds down.
     */
    Timer.Task jumpTimer;
    BaseActor funChineseFlashcards;
    BaseActor nextButton;
    BaseActor prevButton;
    /**
     * Six padlock overlays, one per grid slot. Locks 1 to 3 cover the top row from left to right
     * and locks 4 to 6 cover the bottom row, because each lock copies its position from one of the
     * page 9 packs.
     */
    BaseActor lock1;
    BaseActor lock2;
    BaseActor lock3;
    BaseActor lock4;
    BaseActor lock5;
    BaseActor lock6;

    /**
     * One actor per card pack. The packs fill nine pages of six, in declaration order: page 1
     * holds the three random packs plus sports, wildlife and fruit, and page 9 holds the five big
     * packs and the huge pack.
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
     * whichCharacterTypeLabel lasts as long as the screen. The other four labels are rebuilt each
     * time the card chooser opens and are removed when it closes.
     */
    Label whichCharacterTypeLabel;
    Label chooseCardsCategoryLabel;
    Label cardsSmallNumberLabel;
    Label cardsMediumNumberLabel;
    Label cardsAllNumberLabel;

    /**
     * Frees the texture of every permanent actor this screen loaded and stops both timers before
     * the base class cleans up. It requires create() to have run, because each field dereferenced
     * here is null until then.
     */
    public void dispose(){
        background.region.getTexture().dispose();
        // The bound of 8 matches the array length fixed in showJumpingBirds. Each bird is removed
        // from the stage first, then its own texture is freed.
        for (int i = 0; i < 8; i++) {
            jumpingBirds[i].remove();
            jumpingBirds[i].region.getTexture().dispose();
        }
        // Stops the hop task, whose run() indexes jumpingBirds and adds actions to the birds.
        jumpTimer.cancel();

        // Each lock loaded its own Texture from the same file, so each one is disposed separately.
        lock1.region.getTexture().dispose();
        lock2.region.getTexture().dispose();
        lock3.region.getTexture().dispose();
        lock4.region.getTexture().dispose();
        lock5.region.getTexture().dispose();
        lock6.region.getTexture().dispose();
        characterTypeButton.region.getTexture().dispose();
        characterTypeSimplifiedImage.region.getTexture().dispose();
        characterTypeTraditionalImage.region.getTexture().dispose();
        prevButton.region.getTexture().dispose();
        nextButton.region.getTexture().dispose();
        funChineseFlashcards.region.getTexture().dispose();

        // Every pack actor owns the texture created for it in showCardPacks, so each is disposed
        // once here.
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


        // Stops the purchase poll, which would otherwise keep writing prefs and calling
        // updateLocks on this screen's lock actors.
        buyTimer.cancel();
        // Base-class cleanup runs last, after this screen has released its own resources.
        super.dispose();

    }

    /**
     * Builds the whole menu, and the order of steps matters. Defaults and the saved page are read
     * first. Then the permanent actors are created and the character-type display is synced. Next
     * the pack grid and locks are built, and only then are the listeners attached, because
     * touches() adds listeners to actors that must already exist.
     */
    public void create() {

        // libGDX Preferences return false for a missing boolean, so this branch runs when the
        // firstPlay flag has never been stored. It seeds every setting this screen and the chooser
        // read: cardQuantitySelection 3 preselects the third count button, and pageNum 1 opens the
        // menu on the first page.
        if (!prefs.getBoolean("firstPlay")) {
            prefs.putBoolean("firstPlay", true);
            prefs.putInteger("hskLevel", 1);
            prefs.putInteger("wordPack", 1);
            prefs.putInteger("cardsLevel", 1);
            prefs.putInteger("lowerTestBounds", 1);
            prefs.putInteger("upperTestBounds", 30);
            prefs.putInteger("numCards", 10);
            prefs.putBoolean("revealMode", false);
            prefs.putInteger("pageNum",1);
            prefs.putInteger("cardQuantitySelection", 3);
            // A single flush persists all the seeded defaults together.
            prefs.flush();
        }

        // Preferences return 0 for a missing integer. A page outside 1 to 9 leaves every pack
        // hidden in updateCardPage until an arrow is tapped; for example, the next arrow moves
        // page 0 to 1.
        page = prefs.getInteger("pageNum");
        System.out.println("Page = " + page);

        // Runs at once and then every second (delay 0, interval 1). It acts only on the first tick
        // where isRegistered2 is true and unlockComplete is still false. Setting unlockComplete
        // and flushing makes every later tick do nothing, so the sound and lock refresh happen
        // once per stored unlock. This poll is how the screen notices a purchase started from the
        // unlock button.
        buyTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (prefs.getBoolean("isRegistered2") && prefs.getBoolean("unlockComplete") == false) {
                    System.out.println("Oh, it's registered. Unlocking Levels Now");
                    prefs.putBoolean("unlockComplete", true);
                    prefs.flush();
                    // Sound 3 plays only when justPurchased is set. The flag is cleared and
                    // flushed straight away so the sound is not replayed.
                    if (prefs.getBoolean("justPurchased")) {
                        playSound(3);
                        prefs.putBoolean("justPurchased", false);
                        prefs.flush();
                    }
                    // Updates both the local flag and the inherited isRegistered, then refreshes
                    // the locks. updateLocks reads isRegistered2 from prefs, which is already true
                    // here, so all six locks are hidden.
                    levelUnlockComplete = true;
                    isRegistered = true;
                    updateLocks();
                }
            }
        }, 0, 1);

        // Called before any actor is built; its effects are defined in the base class.
        loadState();

        // The background is added first so every later actor draws on top of it. It is stretched
        // to the full world size whatever the image's own size.
        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/bg01.png")));
        background.setColor(1f, 1f, 1f, 1f);
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        mainStage.addActor(background);

        // Debug log of one dictionary entry. It indexes HSKHero.hskEntry[3], so the shared word
        // array must already hold at least four entries when this screen is created.
        Gdx.app.log("Testing = ", HSKHero.hskEntry[3].pinyinnumbers);

        // These actors are constructed before use. The five buttons and images get textures and
        // positions below, and the six locks get theirs later, in showCardPacks.
        characterTypeButton = new BaseActor();
        characterTypeSimplifiedImage = new BaseActor();
        characterTypeTraditionalImage = new BaseActor();
        nextButton = new BaseActor();
        prevButton = new BaseActor();

        lock1 = new BaseActor();
        lock2 = new BaseActor();
        lock3 = new BaseActor();
        lock4 = new BaseActor();
        lock5 = new BaseActor();
        lock6 = new BaseActor();

        // The birds are added before the title and buttons, so those draw above them.
        showJumpingBirds();

        funChineseFlashcards = new BaseActor();
        funChineseFlashcards.setTexture(new Texture(Gdx.files.internal("popups/chineseflashcards.png")));
        // Centred horizontally, with its centre at 88% of the world height. The width and height
        // read here are the texture's own, set by setTexture just above.
        funChineseFlashcards.setPosition(viewport.getWorldWidth() * .5f - funChineseFlashcards.getWidth() / 2, viewport.getWorldHeight() * .88f - funChineseFlashcards.getHeight() / 2);
        mainStage.addActor(funChineseFlashcards);

        characterTypeButton.setTexture(new Texture(Gdx.files.internal("buttons/newredbutton.png")));
        characterTypeButton.setColor(1f, 1f, 1f, 1f);
        // The toggle sits on the bottom row, centred at 50% width and 19% height. The page arrows
        // sit on the same row at 20% and 80% of the width.
        characterTypeButton.setPosition(viewport.getWorldWidth() * .5f - characterTypeButton.getWidth() / 2, viewport.getWorldHeight() * .19f - characterTypeButton.getHeight() / 2);

        mainStage.addActor(characterTypeButton);

        // The file name is the decimal number written in hexadecimal, with its first digit dropped
        // and the rest upper-cased. The traditional image below uses the same scheme.
        String hexCode = Integer.toHexString(105068).substring(1);
        characterTypeSimplifiedImage.setTexture(new Texture(Gdx.files.internal("characters/" + hexCode.toUpperCase() + ".png")));
        // Drawn at 70% scale. The centring offset multiplies half the width and half the height by
        // the same 0.7, and the centre is placed at 19.6% height, slightly above the button's 19%.
        characterTypeSimplifiedImage.setScale(0.7f);
        characterTypeSimplifiedImage.setPosition(viewport.getWorldWidth() * .5f - characterTypeSimplifiedImage.getWidth() / 2*0.7f, viewport.getWorldHeight() * .196f - characterTypeSimplifiedImage.getHeight() / 2*0.7f);
        mainStage.addActor(characterTypeSimplifiedImage);
        // Starts hidden and untouchable. updateCharacterType decides which of the two images
        // shows, and disabling touch lets taps pass through to the button underneath.
        characterTypeSimplifiedImage.setVisible(false);
        characterTypeSimplifiedImage.setTouchable(Touchable.disabled);

        hexCode = Integer.toHexString(104876).substring(1);
        characterTypeTraditionalImage.setTexture(new Texture(Gdx.files.internal("characters/" + hexCode.toUpperCase() + ".png")));
        characterTypeTraditionalImage.setScale(0.7f);
        characterTypeTraditionalImage.setPosition(viewport.getWorldWidth() * .5f - characterTypeTraditionalImage.getWidth() / 2*0.7f, viewport.getWorldHeight() * .196f - characterTypeTraditionalImage.getHeight() / 2*0.7f);
        mainStage.addActor(characterTypeTraditionalImage);
        // Same treatment as the simplified image: hidden until updateCharacterType picks it, and
        // never the target of a tap.
        characterTypeTraditionalImage.setVisible(false);
        characterTypeTraditionalImage.setTouchable(Touchable.disabled);

        // The initial text is replaced by updateCharacterType. The label is made untouchable so it
        // never takes a tap meant for the button.
        whichCharacterTypeLabel = new Label("Simplified", characterTypeStyle);
        whichCharacterTypeLabel.setAlignment(Align.center);
        // The horizontal offset subtracts 0.52 of the label width from the button's centre. The
        // vertical position puts the label 2% of the button's height above the button's top edge.
        whichCharacterTypeLabel.setPosition(characterTypeButton.getX() + characterTypeButton.getWidth()/2 - (whichCharacterTypeLabel.getWidth() * .52f),characterTypeButton.getY() + characterTypeButton.getHeight()* 1.02f);
        whichCharacterTypeLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(whichCharacterTypeLabel);

        nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextpage.png")));
        nextButton.setColor(1f, 1f, 1f, 1f);
        // Right arrow, centred at 80% of the width on the toggle's row.
        nextButton.setPosition(viewport.getWorldWidth() * .8f - nextButton.getWidth() / 2, viewport.getWorldHeight() * .19f - nextButton.getHeight() / 2);
        mainStage.addActor(nextButton);

        prevButton.setTexture(new Texture(Gdx.files.internal("buttons/prevpage.png")));
        prevButton.setColor(1f, 1f, 1f, 1f);
        // Left arrow, centred at 20% of the width on the same row.
        prevButton.setPosition(viewport.getWorldWidth() * .2f - prevButton.getWidth() / 2, viewport.getWorldHeight() * .19f - prevButton.getHeight() / 2);
        mainStage.addActor(prevButton);



        // Needs the two images and the label built above. It shows the image and text that match
        // the inherited traditionalOn flag.
        updateCharacterType();

        // Creates all 54 pack actors and the six locks, then shows the current page and lock
        // state.
        showCardPacks();


        // Must follow showCardPacks, because the listeners are attached to the pack actors created
        // there.
        touches();

        if (!isRegistered) {
        }




    }

    /**
     * Every pack occupies one of six slots, and the current page decides which six are visible.
     * Slot offsets are computed from the random packs' sizes for every page, so each pack in a
     * column shares the left edge of randomPack1, randomPack2 or randomPack3. Actors are added
     * hidden, and updateCardPage reveals one page. The locks are placed last because they copy the
     * positions of the page 9 packs.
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
        chineseFoodPack = new BaseActor();
        shapesPack = new BaseActor();
        dinosaursPack = new BaseActor();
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
        transportationPack= new BaseActor();
        clothesPack = new BaseActor();
        toysPack= new BaseActor();
        spacePack= new BaseActor();
        techPack= new BaseActor();
        bodyPack= new BaseActor();
        toolsPack= new BaseActor();
        nutsAndSeedsPack= new BaseActor();
        sweetsPack= new BaseActor();
        randomThingsPack= new BaseActor();
        musicPack= new BaseActor();
        professionsPack= new BaseActor();
        weatherPack= new BaseActor();
        chineseThingsPack= new BaseActor();
        colorsPack= new BaseActor();
        emotionsPack= new BaseActor();
        daysAndMonthsPack= new BaseActor();
        familyPack= new BaseActor();
        positionsPack= new BaseActor();
        actionsPack= new BaseActor();
        adjectivesPack= new BaseActor();
        countriesPack= new BaseActor();
        flagsPack= new BaseActor();
        numbersSmallPack= new BaseActor();
        numbersLargePack= new BaseActor();
        bigPack1= new BaseActor();
        bigPack2= new BaseActor();
        bigPack3= new BaseActor();
        bigPack4= new BaseActor();
        bigPack5= new BaseActor();
        hugePack= new BaseActor();

        // Packs fill a 3x2 grid: columns centred at 18%, 50% and 82% of the world width, rows at
        // 64% (top) and 40% (bottom) of its height.
        randomPack1.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack1.png")));
        // randomPack1 is the reference for the left column, and its width and height are reused
        // for that slot on every later page.
        randomPack1.setColor(1f, 1f, 1f, 1f);
        randomPack1.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(randomPack1);
        randomPack1.setVisible(false);

        randomPack2.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack2.png")));
        randomPack2.setColor(1f, 1f, 1f, 1f);
        randomPack2.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(randomPack2);
        randomPack2.setVisible(false);

        randomPack3.setTexture(new Texture(Gdx.files.internal("cardmenu/randompack3.png")));
        randomPack3.setColor(1f, 1f, 1f, 1f);
        randomPack3.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(randomPack3);
        randomPack3.setVisible(false);

        sportsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/sports.png")));
        sportsPack.setColor(1f, 1f, 1f, 1f);
        // Bottom-left slot. The offsets use randomPack1's width and height, not sportsPack's own.
        sportsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(sportsPack);
        sportsPack.setVisible(false);

        wildlifePack.setTexture(new Texture(Gdx.files.internal("cardmenu/wildlife.png")));
        wildlifePack.setColor(1f, 1f, 1f, 1f);
        // Bottom-middle slot, measured from randomPack2.
        wildlifePack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(wildlifePack);
        wildlifePack.setVisible(false);

        fruitPack.setTexture(new Texture(Gdx.files.internal("cardmenu/fruit.png")));
        fruitPack.setColor(1f, 1f, 1f, 1f);
        // Bottom-right slot, measured from randomPack3.
        fruitPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(fruitPack);
        fruitPack.setVisible(false);

        // Page 2 starts here and reuses the page 1 slots in the same order: the top row from left
        // to right, then the bottom row.
        vegetablesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/vegetables.png")));
        vegetablesPack.setColor(1f, 1f, 1f, 1f);
        vegetablesPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(vegetablesPack);
        vegetablesPack.setVisible(false);


        foodPack.setTexture(new Texture(Gdx.files.internal("cardmenu/food.png")));
        foodPack.setColor(1f, 1f, 1f, 1f);
        foodPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(foodPack);
        foodPack.setVisible(false);

        drinksPack.setTexture(new Texture(Gdx.files.internal("cardmenu/drinks.png")));
        drinksPack.setColor(1f, 1f, 1f, 1f);
        drinksPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(drinksPack);
        drinksPack.setVisible(false);

        chineseFoodPack.setTexture(new Texture(Gdx.files.internal("cardmenu/chinesefood.png")));
        chineseFoodPack.setColor(1f, 1f, 1f, 1f);
        chineseFoodPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(chineseFoodPack);
        chineseFoodPack.setVisible(false);

        shapesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/shapes.png")));
        shapesPack.setColor(1f, 1f, 1f, 1f);
        shapesPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(shapesPack);
        shapesPack.setVisible(false);

        dinosaursPack.setTexture(new Texture(Gdx.files.internal("cardmenu/dinosaurs.png")));
        dinosaursPack.setColor(1f, 1f, 1f, 1f);
        dinosaursPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(dinosaursPack);
        dinosaursPack.setVisible(false);

        // Page 3 starts here, again at the top-left slot.
        aquaticAnimalsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/aquaticanimals.png")));
        aquaticAnimalsPack.setColor(1f, 1f, 1f, 1f);
        aquaticAnimalsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(aquaticAnimalsPack);
        aquaticAnimalsPack.setVisible(false);


        domesticAnimalsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/domesticanimals.png")));
        domesticAnimalsPack.setColor(1f, 1f, 1f, 1f);
        domesticAnimalsPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(domesticAnimalsPack);
        domesticAnimalsPack.setVisible(false);

        smallCreaturesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/smallcreatures.png")));
        smallCreaturesPack.setColor(1f, 1f, 1f, 1f);
        smallCreaturesPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(smallCreaturesPack);
        smallCreaturesPack.setVisible(false);

        birdsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/birds.png")));
        birdsPack.setColor(1f, 1f, 1f, 1f);
        birdsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(birdsPack);
        birdsPack.setVisible(false);

        naturePack.setTexture(new Texture(Gdx.files.internal("cardmenu/nature.png")));
        naturePack.setColor(1f, 1f, 1f, 1f);
        naturePack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(naturePack);
        naturePack.setVisible(false);

        buildingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/buildings.png")));
        buildingsPack.setColor(1f, 1f, 1f, 1f);
        buildingsPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(buildingsPack);
        buildingsPack.setVisible(false);

        // Page 4 starts here, at the top-left slot.
        housePack.setTexture(new Texture(Gdx.files.internal("cardmenu/house.png")));
        housePack.setColor(1f, 1f, 1f, 1f);
        housePack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(housePack);
        housePack.setVisible(false);

        kitchenPack.setTexture(new Texture(Gdx.files.internal("cardmenu/kitchen.png")));
        kitchenPack.setColor(1f, 1f, 1f, 1f);
        kitchenPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(kitchenPack);
        kitchenPack.setVisible(false);

        bathroomPack.setTexture(new Texture(Gdx.files.internal("cardmenu/bathroom.png")));
        bathroomPack.setColor(1f, 1f, 1f, 1f);
        bathroomPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(bathroomPack);
        bathroomPack.setVisible(false);

        schoolPack.setTexture(new Texture(Gdx.files.internal("cardmenu/school.png")));
        schoolPack.setColor(1f, 1f, 1f, 1f);
        schoolPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(schoolPack);
        schoolPack.setVisible(false);

        roomsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/rooms.png")));
        roomsPack.setColor(1f, 1f, 1f, 1f);
        roomsPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(roomsPack);
        roomsPack.setVisible(false);

        transportationPack.setTexture(new Texture(Gdx.files.internal("cardmenu/transportation.png")));
        transportationPack.setColor(1f, 1f, 1f, 1f);
        transportationPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(transportationPack);
        transportationPack.setVisible(false);

        // Page 5 starts here, at the top-left slot.
        clothesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/clothes.png")));
        clothesPack.setColor(1f, 1f, 1f, 1f);
        clothesPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(clothesPack);
        clothesPack.setVisible(false);

        toysPack.setTexture(new Texture(Gdx.files.internal("cardmenu/toys.png")));
        toysPack.setColor(1f, 1f, 1f, 1f);
        toysPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(toysPack);
        toysPack.setVisible(false);

        spacePack.setTexture(new Texture(Gdx.files.internal("cardmenu/space.png")));
        spacePack.setColor(1f, 1f, 1f, 1f);
        spacePack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(spacePack);
        spacePack.setVisible(false);

        techPack.setTexture(new Texture(Gdx.files.internal("cardmenu/tech.png")));
        techPack.setColor(1f, 1f, 1f, 1f);
        techPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(techPack);
        techPack.setVisible(false);

        bodyPack.setTexture(new Texture(Gdx.files.internal("cardmenu/body.png")));
        bodyPack.setColor(1f, 1f, 1f, 1f);
        bodyPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(bodyPack);
        bodyPack.setVisible(false);

        toolsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/tools.png")));
        toolsPack.setColor(1f, 1f, 1f, 1f);
        toolsPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(toolsPack);
        toolsPack.setVisible(false);

        // Page 6 starts here, at the top-left slot.
        nutsAndSeedsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/nutsandseeds.png")));
        nutsAndSeedsPack.setColor(1f, 1f, 1f, 1f);
        nutsAndSeedsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(nutsAndSeedsPack);
        nutsAndSeedsPack.setVisible(false);


        sweetsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/sweets.png")));
        sweetsPack.setColor(1f, 1f, 1f, 1f);
        sweetsPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(sweetsPack);
        sweetsPack.setVisible(false);

        randomThingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/randomthings.png")));
        randomThingsPack.setColor(1f, 1f, 1f, 1f);
        randomThingsPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(randomThingsPack);
        randomThingsPack.setVisible(false);

        musicPack.setTexture(new Texture(Gdx.files.internal("cardmenu/music.png")));
        musicPack.setColor(1f, 1f, 1f, 1f);
        musicPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(musicPack);
        musicPack.setVisible(false);

        professionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/professions.png")));
        professionsPack.setColor(1f, 1f, 1f, 1f);
        professionsPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(professionsPack);
        professionsPack.setVisible(false);

        weatherPack.setTexture(new Texture(Gdx.files.internal("cardmenu/weather.png")));
        weatherPack.setColor(1f, 1f, 1f, 1f);
        weatherPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(weatherPack);
        weatherPack.setVisible(false);

        // Page 7 starts here, at the top-left slot.
        chineseThingsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/chinesethings.png")));
        chineseThingsPack.setColor(1f, 1f, 1f, 1f);
        chineseThingsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(chineseThingsPack);
        chineseThingsPack.setVisible(false);

        colorsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/colors.png")));
        colorsPack.setColor(1f, 1f, 1f, 1f);
        colorsPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(colorsPack);
        colorsPack.setVisible(false);

        emotionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/emotions.png")));
        emotionsPack.setColor(1f, 1f, 1f, 1f);
        emotionsPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(emotionsPack);
        emotionsPack.setVisible(false);

        daysAndMonthsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/daysandmonths.png")));
        daysAndMonthsPack.setColor(1f, 1f, 1f, 1f);
        daysAndMonthsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(daysAndMonthsPack);
        daysAndMonthsPack.setVisible(false);

        familyPack.setTexture(new Texture(Gdx.files.internal("cardmenu/family.png")));
        familyPack.setColor(1f, 1f, 1f, 1f);
        familyPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(familyPack);
        familyPack.setVisible(false);

        positionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/positions.png")));
        positionsPack.setColor(1f, 1f, 1f, 1f);
        positionsPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(positionsPack);
        positionsPack.setVisible(false);

        // Page 8 starts here, at the top-left slot.
        actionsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/actions.png")));
        actionsPack.setColor(1f, 1f, 1f, 1f);
        actionsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(actionsPack);
        actionsPack.setVisible(false);

        adjectivesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/adjectives.png")));
        adjectivesPack.setColor(1f, 1f, 1f, 1f);
        adjectivesPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(adjectivesPack);
        adjectivesPack.setVisible(false);

        countriesPack.setTexture(new Texture(Gdx.files.internal("cardmenu/countries.png")));
        countriesPack.setColor(1f, 1f, 1f, 1f);
        countriesPack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(countriesPack);
        countriesPack.setVisible(false);

        flagsPack.setTexture(new Texture(Gdx.files.internal("cardmenu/flags.png")));
        flagsPack.setColor(1f, 1f, 1f, 1f);
        flagsPack.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(flagsPack);
        flagsPack.setVisible(false);

        numbersSmallPack.setTexture(new Texture(Gdx.files.internal("cardmenu/numberssmall.png")));
        numbersSmallPack.setColor(1f, 1f, 1f, 1f);
        numbersSmallPack.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(numbersSmallPack);
        numbersSmallPack.setVisible(false);

        numbersLargePack.setTexture(new Texture(Gdx.files.internal("cardmenu/numberslarge.png")));
        numbersLargePack.setColor(1f, 1f, 1f, 1f);
        numbersLargePack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(numbersLargePack);
        numbersLargePack.setVisible(false);

        // Page 9 starts here. The six packs on this page also give the locks their positions
        // below.
        bigPack1.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack1.png")));
        bigPack1.setColor(1f, 1f, 1f, 1f);
        bigPack1.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack1.getHeight() / 2);
        mainStage.addActor(bigPack1);
        bigPack1.setVisible(false);

        bigPack2.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack2.png")));
        bigPack2.setColor(1f, 1f, 1f, 1f);
        bigPack2.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack2.getHeight() / 2);
        mainStage.addActor(bigPack2);
        bigPack2.setVisible(false);

        bigPack3.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack3.png")));
        bigPack3.setColor(1f, 1f, 1f, 1f);
        bigPack3.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .64f - randomPack3.getHeight() / 2);
        mainStage.addActor(bigPack3);
        bigPack3.setVisible(false);


        bigPack4.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack4.png")));
        bigPack4.setColor(1f, 1f, 1f, 1f);
        bigPack4.setPosition(viewport.getWorldWidth() * .18f - randomPack1.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack1.getHeight() / 2);
        mainStage.addActor(bigPack4);
        bigPack4.setVisible(false);

        bigPack5.setTexture(new Texture(Gdx.files.internal("cardmenu/bigpack5.png")));
        bigPack5.setColor(1f, 1f, 1f, 1f);
        bigPack5.setPosition(viewport.getWorldWidth() * .5f - randomPack2.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack2.getHeight() / 2);
        mainStage.addActor(bigPack5);
        bigPack5.setVisible(false);

        hugePack.setTexture(new Texture(Gdx.files.internal("cardmenu/hugepack.png")));
        hugePack.setColor(1f, 1f, 1f, 1f);
        hugePack.setPosition(viewport.getWorldWidth() * .82f - randomPack3.getWidth() / 2, viewport.getWorldHeight() * .4f - randomPack3.getHeight() / 2);
        mainStage.addActor(hugePack);
        hugePack.setVisible(false);

        // Each lock is anchored at its pack's left edge, 80% of the way up the pack, near the
        // pack's top-left corner. For example, a pack 200 units high at y 100 gets its lock at y
        // 260. Because all pages share the slots, this lock also covers randomPack1,
        // vegetablesPack and every other top-left pack.
        lock1.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock1.setColor(1f, 1f, 1f, 1f);
        lock1.setPosition(bigPack1.getX(), bigPack1.getY() + bigPack1.getHeight()*0.8f);
        // The locks are added after every pack, so they draw above whichever pack is visible in
        // their slot.
        mainStage.addActor(lock1);

        lock2.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock2.setColor(1f, 1f, 1f, 1f);
        lock2.setPosition(bigPack2.getX(), bigPack2.getY() + bigPack2.getHeight()*0.8f);
        mainStage.addActor(lock2);

        lock3.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock3.setColor(1f, 1f, 1f, 1f);
        lock3.setPosition(bigPack3.getX(), bigPack3.getY() + bigPack3.getHeight()*0.8f);
        mainStage.addActor(lock3);

        lock4.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock4.setColor(1f, 1f, 1f, 1f);
        lock4.setPosition(bigPack4.getX(), bigPack4.getY() + bigPack4.getHeight()*0.8f);
        mainStage.addActor(lock4);

        lock5.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock5.setColor(1f, 1f, 1f, 1f);
        lock5.setPosition(bigPack5.getX(), bigPack5.getY() + bigPack5.getHeight()*0.8f);
        mainStage.addActor(lock5);

        lock6.setTexture(new Texture(Gdx.files.internal("misc/locknew.png")));
        lock6.setColor(1f, 1f, 1f, 1f);
        // The last lock copies hugePack, the bottom-right slot.
        lock6.setPosition(hugePack.getX(), hugePack.getY() + hugePack.getHeight()*0.8f);
        mainStage.addActor(lock6);

        // Both calls need every pack and lock to exist, so they run only after all of them are
        // built.
        updateCardPage();
        updateLocks();

    }

    /**
     * Lock visibility depends only on the stored isRegistered2 flag and the current page. When
     * registered, no locks show. When unregistered on page 1, the top row stays unlocked (the
     * three random packs, which their handlers open without a check) and the bottom row of sports,
     * wildlife and fruit is locked. When unregistered on any other page, all six locks show,
     * matching the handlers that open the purchase popup instead.
     */
    private void updateLocks() {

        if (prefs.getBoolean("isRegistered2")) {
            lock1.setVisible(false);
            lock2.setVisible(false);
            lock3.setVisible(false);
            lock4.setVisible(false);
            lock5.setVisible(false);
            lock6.setVisible(false);
        } else {
            if (page == 1) {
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
    }

    /**
     * Hides all 54 packs, then shows the six for the current page. Hiding first is needed because
     * consecutive pages use the same slots, so a pack left visible from the previous page would
     * sit under or over the new one. A page outside 1 to 9 leaves every pack hidden.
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
        chineseFoodPack.setVisible(false);
        shapesPack.setVisible(false);
        dinosaursPack.setVisible(false);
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
        daysAndMonthsPack.setVisible(false);
        familyPack.setVisible(false);
        positionsPack.setVisible(false);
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

        // For example, page 4 shows house, kitchen and bathroom on the top row and school, rooms
        // and transportation on the bottom row, following the slots set in showCardPacks.
        if (page == 1) {
            randomPack1.setVisible(true);
            randomPack2.setVisible(true);
            randomPack3.setVisible(true);
            sportsPack.setVisible(true);
            wildlifePack.setVisible(true);
            fruitPack.setVisible(true);
        } else if (page == 2) {
            vegetablesPack.setVisible(true);
            foodPack.setVisible(true);
            drinksPack.setVisible(true);
            chineseFoodPack.setVisible(true);
            shapesPack.setVisible(true);
            dinosaursPack.setVisible(true);
        } else if (page == 3) {
            aquaticAnimalsPack.setVisible(true);
            domesticAnimalsPack.setVisible(true);
            smallCreaturesPack.setVisible(true);
            birdsPack.setVisible(true);
            naturePack.setVisible(true);
            buildingsPack.setVisible(true);
        } else if (page == 4) {
            housePack.setVisible(true);
            kitchenPack.setVisible(true);
            bathroomPack.setVisible(true);
            schoolPack.setVisible(true);
            roomsPack.setVisible(true);
            transportationPack.setVisible(true);
        } else if (page == 5) {
            clothesPack.setVisible(true);
            toysPack.setVisible(true);
            spacePack.setVisible(true);
            techPack.setVisible(true);
            bodyPack.setVisible(true);
            toolsPack.setVisible(true);
        } else if (page == 6) {
            nutsAndSeedsPack.setVisible(true);
            sweetsPack.setVisible(true);
            randomThingsPack.setVisible(true);
            musicPack.setVisible(true);
            professionsPack.setVisible(true);
            weatherPack.setVisible(true);
        } else if (page == 7) {
            chineseThingsPack.setVisible(true);
            colorsPack.setVisible(true);
            emotionsPack.setVisible(true);
            daysAndMonthsPack.setVisible(true);
            familyPack.setVisible(true);
            positionsPack.setVisible(true);
        } else if (page == 8) {
            actionsPack.setVisible(true);
            adjectivesPack.setVisible(true);
            countriesPack.setVisible(true);
            flagsPack.setVisible(true);
            numbersSmallPack.setVisible(true);
            numbersLargePack.setVisible(true);
        } else if (page == 9) {
            bigPack1.setVisible(true);
            bigPack2.setVisible(true);
            bigPack3.setVisible(true);
            bigPack4.setVisible(true);
            bigPack5.setVisible(true);
            hugePack.setVisible(true);
        }


    }

    /**
     * Attaches every tap handler. Each handler overrides touchDown without calling ClickListener's
     * own logic and returns false, so it acts on press rather than on release. The pack handlers
     * share one shape: act only when page equals their own page, play sound 10, send unregistered
     * users to the purchase popup (the three random packs excepted), and otherwise store the id
     * range and three card counts before opening the chooser. In every handler numCards3 equals
     * upperTestBounds minus lowerTestBounds plus one.
     */
    private void touches() {

        nextButton.addListener(new ClickListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Press feedback: the tint drops to 70% grey at once, holds for 0.05 seconds, then
                // becomes white at 0.9 alpha, and the button keeps that tint afterwards.
                nextButton.addAction(Actions.sequence(Actions.color(new Color(0.7f,0.7f,0.7f,1f),0),Actions.delay(0.05f),Actions.color(new Color(1f,1f,1f,0.9f),0)));
                // Wraps from 9 to 1, and otherwise steps forward, for example 4 to 5. The new page
                // is flushed at once so the screen reopens on it, then the packs and locks are
                // refreshed for it.
                if (page == 9) {
                    page = 1;
                } else {
                    page++;
                }
                prefs.putInteger("pageNum", page);
                prefs.flush();
                playSound(6);
                updateCardPage();
                updateLocks();
                return false;
            }
        });

        prevButton.addListener(new ClickListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                prevButton.addAction(Actions.sequence(Actions.color(new Color(0.7f,0.7f,0.7f,1f),0),Actions.delay(0.05f),Actions.color(new Color(1f,1f,1f,0.9f),0)));
                // Mirror of the next arrow: 1 wraps to 9, and otherwise the page steps back, for
                // example 5 to 4. The saved page and refreshed grid work the same way as for the
                // next arrow.
                if (page == 1) {
                    page = 9;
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


        characterTypeButton.addListener(new ClickListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                characterTypeButton.addAction(Actions.sequence(Actions.color(new Color(0.7f,0.7f,0.7f,1f),0),Actions.delay(0.05f),Actions.color(new Color(1f,1f,1f,0.9f),0)));
                // Flips the inherited traditionalOn flag, stores it under traditionalOn so it
                // survives a restart, and refreshes the image and label to match.
                if (traditionalOn == false) {
                    traditionalOn = true;
                } else {
                    traditionalOn = false;
                }
                prefs.putBoolean("traditionalOn", traditionalOn);
                prefs.flush();
                updateCharacterType();
                playSound(10);
                return false;
            }
        });

        // Free pack with no isRegistered2 check, so it opens even on an unlocked install. Ids 5001
        // to 5030 are 30 entries, so the counts 5, 10 and 30 end at the full pack. The println
        // calls only trace the page value.
        randomPack1.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("randompack1 tapper page = " + page);
                if (page == 1) {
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

        // Same free pattern as Random Pack 1, over ids 5101 to 5130, which is 30 entries.
        randomPack2.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==1) {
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

        // Same free pattern, over ids 5201 to 5230, which is 30 entries; the third count again
        // covers the whole range.
        randomPack3.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==1) {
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

        // First gated pack. An unregistered tap opens the purchase popup and writes nothing, so
        // whatever bounds an earlier pack stored remain in prefs. Ids 101 to 129 are 29 entries,
        // hence numCards3 is 29.
        sportsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==1) {
                    playSound(10);
                    // Reads the stored flag at tap time, so once the buyTimer sees a purchase, the
                    // packs open without rebuilding the screen.
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 101);
                        prefs.putInteger("upperTestBounds", 129);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 29);
                        prefs.flush();
                        showChooseCardsPopup("Sports");
                    }
                }
                return false;
            }
        });

        // Page 1, bottom-middle slot. Ids 1501 to 1530 are 30 entries, and the counts are 5, 10
        // and 30.
        wildlifePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==1) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1501);
                        prefs.putInteger("upperTestBounds", 1530);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 30);
                        prefs.flush();
                        showChooseCardsPopup("Wildlife");
                    }
                }
                return false;
            }
        });

        // Page 1, bottom-right slot. Ids 2801 to 2814 are 14 entries, so the third count is 14.
        fruitPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==1) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2801);
                        prefs.putInteger("upperTestBounds", 2814);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 14);
                        prefs.flush();
                        showChooseCardsPopup("Fruit");
                    }
                }
                return false;
            }
        });

        // Page 2, top-left slot. Ids 2901 to 2923 are 23 entries, and the counts are 5, 10 and 23.
        vegetablesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2901);
                        prefs.putInteger("upperTestBounds", 2923);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 23);
                        prefs.flush();
                        showChooseCardsPopup("Vegetables");
                    }
                }
                return false;
            }
        });

        // Page 2, top-middle slot. Ids 3001 to 3036 are 36 entries, and the counts are 5, 10 and
        // 36.
        foodPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3001);
                        prefs.putInteger("upperTestBounds", 3036);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 36);
                        prefs.flush();
                        showChooseCardsPopup("Food");
                    }
                }
                return false;
            }
        });

        // Page 2, top-right slot. Ids 3201 to 3208 are only 8 entries, so the medium count is also
        // 8 and the second and third buttons pick the same number.
        drinksPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3201);
                        prefs.putInteger("upperTestBounds", 3208);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 8);
                        prefs.putInteger("numCards3", 8);
                        prefs.flush();
                        showChooseCardsPopup("Drinks");
                    }
                }
                return false;
            }
        });

        // Page 2, bottom-left slot. Ids 1101 to 1121 are 21 entries, and the counts are 5, 10 and
        // 21.
        chineseFoodPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1101);
                        prefs.putInteger("upperTestBounds", 1121);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 21);
                        prefs.flush();
                        showChooseCardsPopup("Chinese Food");
                    }
                }
                return false;
            }
        });

        // Page 2, bottom-middle slot. Ids 201 to 212 are 12 entries, and the counts are 5, 10 and
        // 12.
        shapesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 201);
                        prefs.putInteger("upperTestBounds", 212);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 12);
                        prefs.flush();
                        showChooseCardsPopup("Shapes");
                    }
                }
                return false;
            }
        });

        // Page 2, bottom-right slot. Ids 301 to 311 are 11 entries, and the counts are 5, 10 and
        // 11.
        dinosaursPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==2) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 301);
                        prefs.putInteger("upperTestBounds", 311);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 11);
                        prefs.flush();
                        showChooseCardsPopup("Dinosaurs");
                    }
                }
                return false;
            }
        });

        // Page 3, top-left slot. Ids 1301 to 1322 are 22 entries. The chooser title is shortened
        // to "Aqua Animals".
        aquaticAnimalsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1301);
                        prefs.putInteger("upperTestBounds", 1322);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 22);
                        prefs.flush();
                        showChooseCardsPopup("Aqua Animals");
                    }
                }
                return false;
            }
        });

        // Page 3, top-middle slot. Ids 1401 to 1413 are 13 entries, and the counts are 5, 10 and
        // 13.
        domesticAnimalsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1401);
                        prefs.putInteger("upperTestBounds", 1413);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 13);
                        prefs.flush();
                        showChooseCardsPopup("Dom. Animals");
                    }
                }
                return false;
            }
        });

        // Page 3, top-right slot. Ids 1701 to 1714 are 14 entries, and the counts are 5, 10 and
        // 14.
        smallCreaturesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1701);
                        prefs.putInteger("upperTestBounds", 1714);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 14);
                        prefs.flush();
                        showChooseCardsPopup("Small Creatures");
                    }
                }
                return false;
            }
        });

        // Page 3, bottom-left slot. Ids 1601 to 1616 are 16 entries, and the counts are 5, 10 and
        // 16.
        birdsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1601);
                        prefs.putInteger("upperTestBounds", 1616);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 16);
                        prefs.flush();
                        showChooseCardsPopup("Birds");
                    }
                }
                return false;
            }
        });

        // Page 3, bottom-middle slot. Ids 3601 to 3612 are 12 entries, and the counts are 5, 10
        // and 12.
        naturePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3601);
                        prefs.putInteger("upperTestBounds", 3612);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 12);
                        prefs.flush();
                        showChooseCardsPopup("Nature");
                    }
                }
                return false;
            }
        });

        // Page 3, bottom-right slot. Ids 2301 to 2332 are 32 entries, and the counts are 5, 10 and
        // 32.
        buildingsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==3) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2301);
                        prefs.putInteger("upperTestBounds", 2332);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 32);
                        prefs.flush();
                        showChooseCardsPopup("Buildings");
                    }
                }
                return false;
            }
        });

        // Page 4, top-left slot. Ids 2601 to 2628 are 28 entries, and the counts are 5, 10 and 28.
        housePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2601);
                        prefs.putInteger("upperTestBounds", 2628);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 28);
                        prefs.flush();
                        showChooseCardsPopup("House");
                    }
                }
                return false;
            }
        });

        // Page 4, top-middle slot. Ids 2701 to 2724 are 24 entries, and the counts are 5, 10 and
        // 24.
        kitchenPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2701);
                        prefs.putInteger("upperTestBounds", 2724);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 24);
                        prefs.flush();
                        showChooseCardsPopup("Kitchen");
                    }
                }
                return false;
            }
        });

        // Page 4, top-right slot. Ids 3901 to 3919 are 19 entries, and the counts are 5, 10 and
        // 19.
        bathroomPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3901);
                        prefs.putInteger("upperTestBounds", 3919);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 19);
                        prefs.flush();
                        showChooseCardsPopup("Bathroom");
                    }
                }
                return false;
            }
        });

        // Page 4, bottom-left slot. Ids 2401 to 2416 are 16 entries, and the counts are 5, 10 and
        // 16.
        schoolPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2401);
                        prefs.putInteger("upperTestBounds", 2416);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 16);
                        prefs.flush();
                        showChooseCardsPopup("School");
                    }
                }
                return false;
            }
        });

        // Page 4, bottom-middle slot. Ids 1801 to 1810 are exactly 10 entries, so the medium and
        // all counts are both 10.
        roomsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1801);
                        prefs.putInteger("upperTestBounds", 1810);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 10);
                        prefs.flush();
                        showChooseCardsPopup("Rooms");
                    }
                }
                return false;
            }
        });

        // Page 4, bottom-right slot. Ids 3801 to 3827 are 27 entries, and the counts are 5, 10 and
        // 27.
        transportationPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==4) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3801);
                        prefs.putInteger("upperTestBounds", 3827);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 27);
                        prefs.flush();
                        showChooseCardsPopup("Transportation");
                    }
                }
                return false;
            }
        });

        // Page 5, top-left slot. Ids 4001 to 4023 are 23 entries, and the counts are 5, 10 and 23.
        clothesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 4001);
                        prefs.putInteger("upperTestBounds", 4023);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 23);
                        prefs.flush();
                        showChooseCardsPopup("Clothes");
                    }
                }
                return false;
            }
        });

        // Page 5, top-middle slot. Ids 4101 to 4123 are 23 entries, and the counts are 5, 10 and
        // 23.
        toysPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 4101);
                        prefs.putInteger("upperTestBounds", 4123);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 23);
                        prefs.flush();
                        showChooseCardsPopup("Toys");
                    }
                }
                return false;
            }
        });

        // Page 5, top-right slot. Ids 4201 to 4214 are 14 entries, and the counts are 5, 10 and
        // 14.
        spacePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 4201);
                        prefs.putInteger("upperTestBounds", 4214);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 14);
                        prefs.flush();
                        showChooseCardsPopup("Space");
                    }
                }
                return false;
            }
        });

        // Page 5, bottom-left slot. Ids 3401 to 3414 are 14 entries, and the counts are 5, 10 and
        // 14.
        techPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3401);
                        prefs.putInteger("upperTestBounds", 3414);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 14);
                        prefs.flush();
                        showChooseCardsPopup("Tech");
                    }
                }
                return false;
            }
        });

        // Page 5, bottom-middle slot. Ids 2501 to 2518 are 18 entries, and the counts are 5, 10
        // and 18.
        bodyPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2501);
                        prefs.putInteger("upperTestBounds", 2518);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 18);
                        prefs.flush();
                        showChooseCardsPopup("Body");
                    }
                }
                return false;
            }
        });

        // Page 5, bottom-right slot. Ids 3501 to 3520 are 20 entries, and the counts are 5, 10 and
        // 20.
        toolsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==5) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3501);
                        prefs.putInteger("upperTestBounds", 3520);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 20);
                        prefs.flush();
                        showChooseCardsPopup("Tools");
                    }
                }
                return false;
            }
        });

        // Page 6, top-left slot. Ids 3101 to 3119 are 19 entries, and the counts are 5, 10 and 19.
        nutsAndSeedsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3101);
                        prefs.putInteger("upperTestBounds", 3119);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 19);
                        prefs.flush();
                        showChooseCardsPopup("Nuts & Seeds");
                    }
                }
                return false;
            }
        });

        // Page 6, top-middle slot. Ids 3301 to 3315 are 15 entries, and the counts are 5, 10 and
        // 15.
        sweetsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3301);
                        prefs.putInteger("upperTestBounds", 3315);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 15);
                        prefs.flush();
                        showChooseCardsPopup("Sweets");
                    }
                }
                return false;
            }
        });

        // Page 6, top-right slot. Ids 3701 to 3728 are 28 entries, and the counts are 5, 10 and
        // 28.
        randomThingsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 3701);
                        prefs.putInteger("upperTestBounds", 3728);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 28);
                        prefs.flush();
                        showChooseCardsPopup("Random Things");
                    }
                }
                return false;
            }
        });

        // Page 6, bottom-left slot. Ids 801 to 828 are 28 entries, and the counts are 5, 10 and
        // 28.
        musicPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 801);
                        prefs.putInteger("upperTestBounds", 828);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 28);
                        prefs.flush();
                        showChooseCardsPopup("Music");
                    }
                }
                return false;
            }
        });

        // Page 6, bottom-middle slot. Ids 701 to 744 are 44 entries, the largest range below page
        // 8, and the counts are 5, 10 and 44.
        professionsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 701);
                        prefs.putInteger("upperTestBounds", 744);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 44);
                        prefs.flush();
                        showChooseCardsPopup("Professions");
                    }
                }
                return false;
            }
        });

        // Page 6, bottom-right slot. Ids 1 to 15 are 15 entries, and the counts are 5, 10 and 15.
        // This range shares its lower bound with the first-play default of 1 to 30.
        weatherPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==6) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1);
                        prefs.putInteger("upperTestBounds", 15);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 15);
                        prefs.flush();
                        showChooseCardsPopup("Weather");
                    }
                }
                return false;
            }
        });

        // Page 7, top-left slot. Ids 1201 to 1216 are 16 entries. The chooser title reads "China".
        chineseThingsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1201);
                        prefs.putInteger("upperTestBounds", 1216);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 16);
                        prefs.flush();
                        showChooseCardsPopup("China");
                    }
                }
                return false;
            }
        });

        // Page 7, top-middle slot. Ids 1901 to 1910 are 10 entries, so the medium and all counts
        // are both 10.
        colorsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1901);
                        prefs.putInteger("upperTestBounds", 1910);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 10);
                        prefs.flush();
                        showChooseCardsPopup("Colors");
                    }
                }
                return false;
            }
        });

        // Page 7, top-right slot. Ids 2001 to 2009 are 9 entries, so the medium count is lowered
        // to 9 to match the third.
        emotionsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2001);
                        prefs.putInteger("upperTestBounds", 2009);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 9);
                        prefs.putInteger("numCards3", 9);
                        prefs.flush();
                        showChooseCardsPopup("Emotions");
                    }
                }
                return false;
            }
        });

        // Page 7, bottom-left slot. Ids 2101 to 2119 are 19 entries, and the counts are 5, 10 and
        // 19.
        daysAndMonthsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2101);
                        prefs.putInteger("upperTestBounds", 2119);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 19);
                        prefs.flush();
                        showChooseCardsPopup("Days & Months");
                    }
                }
                return false;
            }
        });

        // Page 7, bottom-middle slot. Ids 2201 to 2214 are 14 entries, and the counts are 5, 10
        // and 14.
        familyPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 2201);
                        prefs.putInteger("upperTestBounds", 2214);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 14);
                        prefs.flush();
                        showChooseCardsPopup("Family");
                    }
                }
                return false;
            }
        });

        // Page 7, bottom-right slot. Ids 401 to 409 are 9 entries, so the medium and all counts
        // are both 9.
        positionsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==7) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 401);
                        prefs.putInteger("upperTestBounds", 409);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 9);
                        prefs.putInteger("numCards3", 9);
                        prefs.flush();
                        showChooseCardsPopup("Positions");
                    }
                }
                return false;
            }
        });

        // Page 8, top-left slot. Ids 501 to 536 are 36 entries, and the counts are 5, 10 and 36.
        actionsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 501);
                        prefs.putInteger("upperTestBounds", 536);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 36);
                        prefs.flush();
                        showChooseCardsPopup("Actions");
                    }
                }
                return false;
            }
        });

        // Page 8, top-middle slot. Ids 601 to 632 are 32 entries, and the counts are 5, 10 and 32.
        adjectivesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 601);
                        prefs.putInteger("upperTestBounds", 632);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 32);
                        prefs.flush();
                        showChooseCardsPopup("Adjectives");
                    }
                }
                return false;
            }
        });

        // Page 8, top-right slot. Ids 901 to 930 are 30 entries, and the counts are 5, 10 and 30.
        countriesPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 901);
                        prefs.putInteger("upperTestBounds", 930);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 30);
                        prefs.flush();
                        showChooseCardsPopup("Countries");
                    }
                }
                return false;
            }
        });

        // Page 8, bottom-left slot. Ids 1001 to 1030 are 30 entries, and the counts are 5, 10 and
        // 30.
        flagsPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 1001);
                        prefs.putInteger("upperTestBounds", 1030);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 30);
                        prefs.flush();
                        showChooseCardsPopup("Flags");
                    }
                }
                return false;
            }
        });

        // Page 8, bottom-middle slot. Ids 4301 to 4310 are 10 entries, so the medium and all
        // counts are both 10.
        numbersSmallPack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 4301);
                        prefs.putInteger("upperTestBounds", 4310);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 10);
                        prefs.putInteger("numCards3", 10);
                        prefs.flush();
                        showChooseCardsPopup("Numbers (0 - 9)");
                    }
                }
                return false;
            }
        });

        // Page 8, bottom-right slot. Ids 4401 to 4524 are 124 entries, so the medium count rises
        // to 50 and the third is 124.
        numbersLargePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==8) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 4401);
                        prefs.putInteger("upperTestBounds", 4524);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 124);
                        prefs.flush();
                        showChooseCardsPopup("Numbers (Lots)");
                    }
                }
                return false;
            }
        });

        // Page 9, top-left slot. Ids 5301 to 5400 are 100 entries, and the counts are 10, 50 and
        // 100.
        bigPack1.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 5301);
                        prefs.putInteger("upperTestBounds", 5400);
                        prefs.putInteger("numCards1", 10);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 100);
                        prefs.flush();
                        showChooseCardsPopup("Big Pack 1");
                    }
                }
                return false;
            }
        });

        // Page 9, top-middle slot. Ids 5501 to 5600 are 100 entries, and the counts are 10, 50 and
        // 100.
        bigPack2.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 5501);
                        prefs.putInteger("upperTestBounds", 5600);
                        prefs.putInteger("numCards1", 10);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 100);
                        prefs.flush();
                        showChooseCardsPopup("Big Pack 2");
                    }
                }
                return false;
            }
        });

        // Page 9, top-right slot. Ids 5701 to 5800 are 100 entries, and the counts are 10, 50 and
        // 100.
        bigPack3.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 5701);
                        prefs.putInteger("upperTestBounds", 5800);
                        prefs.putInteger("numCards1", 10);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 100);
                        prefs.flush();
                        showChooseCardsPopup("Big Pack 3");
                    }
                }
                return false;
            }
        });

        // Page 9, bottom-left slot. Ids 5901 to 6000 are 100 entries. The smallest count here is
        // 5, not the 10 of the first three big packs.
        bigPack4.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 5901);
                        prefs.putInteger("upperTestBounds", 6000);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 100);
                        prefs.flush();
                        showChooseCardsPopup("Big Pack 4");
                    }
                }
                return false;
            }
        });

        // Page 9, bottom-middle slot. Ids 6101 to 6200 are 100 entries, and the counts are 5, 50
        // and 100.
        bigPack5.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 6101);
                        prefs.putInteger("upperTestBounds", 6200);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 50);
                        prefs.putInteger("numCards3", 100);
                        prefs.flush();
                        showChooseCardsPopup("Big Pack 5");
                    }
                }
                return false;
            }
        });

        // Page 9, bottom-right slot. Ids 6301 to 7100 are 800 entries, the largest range, and the
        // counts are 5, 100 and 800.
        hugePack.addListener(new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(page==9) {
                    playSound(10);
                    if (!prefs.getBoolean("isRegistered2")) {
                        showPurchase();
                    } else {
                        prefs.putInteger("lowerTestBounds", 6301);
                        prefs.putInteger("upperTestBounds", 7100);
                        prefs.putInteger("numCards1", 5);
                        prefs.putInteger("numCards2", 100);
                        prefs.putInteger("numCards3", 800);
                        prefs.flush();
                        showChooseCardsPopup("Huge Pack");
                    }
                }
                return false;
            }
        });

    }

    /**
     * Creates the eight birds along the bottom edge at y 0 and starts the repeating task that
     * makes a random one hop. The array size and the 8 passed to nextInt must stay equal to the
     * loop bound in dispose.
     */
    private void showJumpingBirds() {
        jumpingBirds = new BaseActor[8];
        for (int i = 0; i < 8; i++) {
            jumpingBirds[i] = new BaseActor();
            jumpingBirds[i].setTexture(new Texture(Gdx.files.internal("birds/bird_" + (i + 1) + ".png")));
            // Centres step 12% of the world width starting at 8%, leaving an 8% margin on each
            // side.
            jumpingBirds[i].setPosition(viewport.getWorldWidth() * .08f + viewport.getWorldWidth() * .12f * i - jumpingBirds[i].getWidth() / 2, 0f);
            mainStage.addActor(jumpingBirds[i]);
            // The origin is set to the bottom centre, so the squash at the start of a hop scales
            // about the bird's feet rather than its bottom-left corner.
            jumpingBirds[i].setOrigin(jumpingBirds[i].getWidth() / 2, 0f);

            // Each bird turns transparent at once, waits one second, then fades in over half a
            // second. While this 1.5-second sequence runs, hasActions is true, so the hop task
            // skips that bird.
            jumpingBirds[i].addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(1f), Actions.fadeIn(0.5f)));
        }

        // First run after 0.5 seconds, then every 0.2 seconds. Each run picks one of the eight
        // birds and starts a hop only if that bird has no running action, so hops never overlap on
        // one bird. A tick that lands on a busy bird simply does nothing.
        jumpTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {



                // A new Random is built on each tick, and nextInt(8) yields 0 to 7, the valid
                // array indices.
                Random rand = new Random();
                int randBird = rand.nextInt(8);

                if (!jumpingBirds[randBird].hasActions()) {
                    // A hop takes 1.3 seconds. The bird squashes to 110% width and 90% height in
                    // 0.1 s, restores in 0.1 s, rises by half its own width in 0.4 s with a
                    // fast-then-slow curve, then falls the same distance in 0.7 s with a bounce.
                    // For a bird 80 units wide the rise is 40 units, and the two moves cancel, so
                    // it lands where it started.
                    jumpingBirds[randBird].addAction(Actions.sequence(
                            Actions.scaleTo(1.1f, 0.9f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f),
                            Actions.moveBy(0f, jumpingBirds[randBird].getWidth() / 2, 0.4f, Interpolation.exp5Out),
                            Actions.moveBy(0f, -jumpingBirds[randBird].getWidth() / 2, 0.7f, Interpolation.bounceOut)
                    ));
                }
            }
        }, 0.5f, .2f);

    }

    /**
     * Per-frame hook from the base class. This screen's motion comes from actions and Timer tasks,
     * so nothing runs here.
     */
    public void update(float dt) {

    }

    /**
     * Keeps the two images and the label in step with the inherited traditionalOn flag: exactly
     * one image is visible, and the label names the shown script.
     */
    private void updateCharacterType() {

        if (traditionalOn == false) {
            characterTypeTraditionalImage.setVisible(false);
            characterTypeSimplifiedImage.setVisible(true);
            whichCharacterTypeLabel.setText("Simplified");
        } else {
            characterTypeTraditionalImage.setVisible(true);
            characterTypeSimplifiedImage.setVisible(false);
            whichCharacterTypeLabel.setText("Traditional");
        }

    }

    BaseActor whiteBackground;

    /**
     * Builds the card-count chooser over the menu. It reads numCards1 to numCards3, which the
     * tapped pack handler has just stored, and the last cardQuantitySelection. Every actor and
     * texture is new on each call, so each opening must be ended through closeChooseCardPopup,
     * which frees them. catName only sets the title text.
     */
    private void showChooseCardsPopup(String catName) {

        // Full-screen translucent white layer, added after the packs so it draws over them. It
        // stays touchable, so it is the topmost hit for any tap outside the popup's own controls,
        // which keeps the packs and arrows underneath from reacting while the chooser is open.
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1f, 1f, 1f, 0.8f);
        // The position works out to (0, 0): half the world width minus half of an actor that has
        // already been sized to the full width.
        whiteDot.setPosition((viewport.getWorldWidth()) * .5f - whiteDot.getWidth() / 2, (viewport.getWorldHeight()) * .5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        chooseCardsPopup = new BaseActor();
        chooseCardsPopup.setTexture(new Texture(Gdx.files.internal("popups/choosecardspopup.png")));
        // The popup image is centred horizontally with its centre at 60% height.
        chooseCardsPopup.setPosition(viewport.getWorldWidth() * .5f - chooseCardsPopup.getWidth() / 2, viewport.getWorldHeight() * .6f - chooseCardsPopup.getHeight() / 2);
        mainStage.addActor(chooseCardsPopup);

        startButton = new BaseActor();
        startButton.setTexture(new Texture(Gdx.files.internal("buttons/start.png")));
        // Start sits at 70% width and cancel at 30%, both centred at 37% height.
        startButton.setPosition(viewport.getWorldWidth() * .7f - startButton.getWidth() / 2, viewport.getWorldHeight() * .37f - startButton.getHeight() / 2);
        mainStage.addActor(startButton);

        cancelButton = new BaseActor();
        cancelButton.setTexture(new Texture(Gdx.files.internal("buttons/cancel.png")));
        cancelButton.setPosition(viewport.getWorldWidth() * .3f - startButton.getWidth() / 2, viewport.getWorldHeight() * .37f - startButton.getHeight() / 2);
        mainStage.addActor(cancelButton);

        cardsSmallButton = new BaseActor();
        cardsSmallButton.setTexture(new Texture(Gdx.files.internal("buttons/cardssmall.png")));
        // The count buttons are centred at 24%, 50% and 76% of the width at 55% height. The medium
        // and all buttons are placed using the small button's size.
        cardsSmallButton.setPosition(viewport.getWorldWidth() * .24f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsSmallButton);

        cardsMediumButton = new BaseActor();
        cardsMediumButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsmedium.png")));
        cardsMediumButton.setPosition(viewport.getWorldWidth() * .5f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsMediumButton);

        cardsAllButton = new BaseActor();
        cardsAllButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsall.png")));
        cardsAllButton.setPosition(viewport.getWorldWidth() * .76f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsAllButton);

        //SELECTED BUTTONS
        cardsSmallSelectedButton = new BaseActor();
        // Each selected image covers its plain button at the same spot and is only a visual state.
        // Its touch is disabled so taps reach the plain button beneath, whose listener does the
        // switching.
        cardsSmallSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardssmallselected.png")));
        cardsSmallSelectedButton.setPosition(viewport.getWorldWidth() * .24f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsSmallSelectedButton);
        cardsSmallSelectedButton.setVisible(false);
        cardsSmallSelectedButton.setTouchable(Touchable.disabled);

        cardsMediumSelectedButton = new BaseActor();
        cardsMediumSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsmediumselected.png")));
        cardsMediumSelectedButton.setPosition(viewport.getWorldWidth() * .5f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsMediumSelectedButton);
        cardsMediumSelectedButton.setVisible(false);
        cardsMediumSelectedButton.setTouchable(Touchable.disabled);

        cardsAllSelectedButton = new BaseActor();
        cardsAllSelectedButton.setTexture(new Texture(Gdx.files.internal("buttons/cardsallselected.png")));
        cardsAllSelectedButton.setPosition(viewport.getWorldWidth() * .76f - cardsSmallButton.getWidth() / 2, viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2);
        mainStage.addActor(cardsAllSelectedButton);
        cardsAllSelectedButton.setVisible(false);
        cardsAllSelectedButton.setTouchable(Touchable.disabled);

        //border aka highlighted color currently selected
        cardsBorder = new BaseActor();
        // The border has touch disabled for the same reason as the selected images. Its x works
        // out to the slot centre minus half the border width. For example, with a 100-unit button,
        // a 120-unit border and a slot centre at 240, x = 240 - 50 - 10 = 180, which is 240 - 60.
        cardsBorder.setTexture(new Texture(Gdx.files.internal("buttons/cardsBorder.png")));
        mainStage.addActor(cardsBorder);
        cardsBorder.setTouchable(Touchable.disabled);
        // Restores the previous choice from prefs. A value other than 1, 2 or 3 shows no selected
        // image and leaves the border wherever the new actor starts.
        if (prefs.getInteger("cardQuantitySelection") == 1) {
            cardsSmallSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * .24f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
        } else if (prefs.getInteger("cardQuantitySelection") == 2) {
            cardsMediumSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * .5f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
        } else if (prefs.getInteger("cardQuantitySelection") == 3) {
            cardsAllSelectedButton.setVisible(true);
            cardsBorder.setPosition(viewport.getWorldWidth() * .76f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
        }

        //text stuff
        chooseCardsCategoryLabel = new Label(catName,bannerStyle);
        chooseCardsCategoryLabel.setAlignment(Align.center);
        // The title label is centred horizontally at 74% height, above the count buttons.
        chooseCardsCategoryLabel.setPosition(viewport.getWorldWidth() * 0.5f - chooseCardsCategoryLabel.getWidth()/2,viewport.getWorldHeight() * 0.74f - chooseCardsCategoryLabel.getHeight()/2);
        chooseCardsCategoryLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(chooseCardsCategoryLabel);

        ///numbers
        cardsSmallNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards1")),bannerStyle);
        cardsSmallNumberLabel.setAlignment(Align.center);
        cardsSmallNumberLabel.setPosition(viewport.getWorldWidth() * 0.24f - cardsSmallNumberLabel.getWidth()/2,viewport.getWorldHeight() * 0.52f - cardsSmallNumberLabel.getHeight()/2);
        cardsSmallNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsSmallNumberLabel);

        cardsMediumNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards2")),bannerStyle);
        cardsMediumNumberLabel.setAlignment(Align.center);
        cardsMediumNumberLabel.setPosition(viewport.getWorldWidth() * 0.5f - cardsMediumNumberLabel.getWidth()/2,viewport.getWorldHeight() * 0.52f - cardsMediumNumberLabel.getHeight()/2);
        cardsMediumNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsMediumNumberLabel);

        cardsAllNumberLabel = new Label(String.valueOf(prefs.getInteger("numCards3")),bannerStyle);
        cardsAllNumberLabel.setAlignment(Align.center);
        cardsAllNumberLabel.setPosition(viewport.getWorldWidth() * 0.76f - cardsAllNumberLabel.getWidth()/2,viewport.getWorldHeight() * 0.52f - cardsAllNumberLabel.getHeight()/2);
        cardsAllNumberLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(cardsAllNumberLabel);


        //touches
        cardsSmallButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(true);
                cardsMediumSelectedButton.setVisible(false);
                cardsAllSelectedButton.setVisible(false);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * .24f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
                prefs.putInteger("cardQuantitySelection", 1);
                prefs.flush();
                return false;
            }
        });

        cardsMediumButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(false);
                cardsMediumSelectedButton.setVisible(true);
                cardsAllSelectedButton.setVisible(false);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * .5f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
                prefs.putInteger("cardQuantitySelection", 2);
                prefs.flush();
                return false;
            }
        });
        cardsAllButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cardsSmallSelectedButton.setVisible(false);
                cardsMediumSelectedButton.setVisible(false);
                cardsAllSelectedButton.setVisible(true);
                playSound(10);
                cardsBorder.setPosition(viewport.getWorldWidth() * .76f - cardsSmallButton.getWidth() / 2 - ((cardsBorder.getWidth() - cardsSmallButton.getWidth()) / 2), viewport.getWorldHeight() * .55f - cardsSmallButton.getHeight() / 2 - ((cardsBorder.getHeight() - cardsSmallButton.getHeight()) / 2));
                prefs.putInteger("cardQuantitySelection", 3);
                prefs.flush();
                return false;
            }
        });
        // Closes the popup first, which frees its textures, then copies the chosen count into
        // numCards. For example, after tapping Sports, selection 2 stores numCards 10 and
        // selection 3 stores 29. A selection outside 1 to 3 leaves numCards at its previous value.
        startButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeChooseCardPopup();
                if (prefs.getInteger("cardQuantitySelection") == 1) {
                    prefs.putInteger("numCards", prefs.getInteger("numCards1"));
                } else if (prefs.getInteger("cardQuantitySelection") == 2) {
                    prefs.putInteger("numCards", prefs.getInteger("numCards2"));
                } else if (prefs.getInteger("cardQuantitySelection") == 3) {
                    prefs.putInteger("numCards", prefs.getInteger("numCards3"));
                }
                prefs.flush();
                playSound(9);
                // The new GameScreen receives only the game. The range and count are left in prefs
                // under lowerTestBounds, upperTestBounds and numCards.
                game.setScreen(new GameScreen(game));
                return false;
            }
        });


        // Only tears the popup down. The bounds and counts the pack handler stored, and any count
        // choice already made, stay in prefs.
        cancelButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeChooseCardPopup();
                playSound(10);
                return false;
            }
        });


    }

    /**
     * Undoes showChooseCardsPopup: each image actor has its texture disposed and is removed from
     * the stage, while the four labels, which own no texture, are only removed. It dereferences
     * every popup field, so it must be called only while the popup is open, and only once per
     * opening, since a second call would dispose the same textures again.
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
     * Shows the unlock offer over the menu: a translucent layer, the popup image, the price text
     * and two buttons, each with a newly loaded texture. Both buttons tear down the same five
     * actors before anything else happens; only unlock goes on to start a purchase.
     */
    private void showPurchase() {

        // Shares the whiteDot field with the chooser. While shown, the overlay blocks taps on the
        // packs, so neither popup can be opened from them on top of this one.
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1f, 1f, 1f, 0.8f);
        whiteDot.setPosition((viewport.getWorldWidth()) * .5f - whiteDot.getWidth() / 2, (viewport.getWorldHeight()) * .5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);


        purchasePopup = new BaseActor();
        purchasePopup.setTexture(new Texture(Gdx.files.internal("popups/purchase.png")));
        purchasePopup.setPosition(viewport.getWorldWidth() * .5f - purchasePopup.getWidth() / 2, viewport.getWorldHeight() * .6f - purchasePopup.getHeight() / 2);
        mainStage.addActor(purchasePopup);

        // getString returns an empty string for a missing key, so a price that was never stored
        // and one stored as empty both show the fallback text.
        String price = "";

        if ("".equals(prefs.getString("price"))) {
            price = "Pricing Not Available";
        } else {
            price = prefs.getString("price");
        }

        purchasePopupPriceLabel = new Label(price,buttonBlackStyle);
        purchasePopupPriceLabel.setAlignment(Align.center);
        // Centred horizontally on the popup, with its centre 31.8% of the way up the popup image.
        purchasePopupPriceLabel.setPosition(purchasePopup.getX() + purchasePopup.getWidth()/2 - purchasePopupPriceLabel.getWidth()/2,purchasePopup.getY() + purchasePopup.getHeight() * 0.318f - purchasePopupPriceLabel.getHeight()/2);
        purchasePopupPriceLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(purchasePopupPriceLabel);

        noThanksButton = new BaseActor();
        noThanksButton.setTexture(new Texture(Gdx.files.internal("buttons/nothanksbutton.png")));
        noThanksButton.setPosition(viewport.getWorldWidth() * .3f - noThanksButton.getWidth() / 2, viewport.getWorldHeight() * .37f - noThanksButton.getHeight() / 2);
        mainStage.addActor(noThanksButton);

        unlockButton = new BaseActor();
        unlockButton.setTexture(new Texture(Gdx.files.internal("buttons/unlockbutton.png")));
        unlockButton.setPosition(viewport.getWorldWidth() * .7f - unlockButton.getWidth() / 2, viewport.getWorldHeight() * .37f - unlockButton.getHeight() / 2);
        mainStage.addActor(unlockButton);

        // Tears the popup down, then calls initiatePurchase. No result comes back to this
        // listener; the buyTimer poll reads isRegistered2 and justPurchased afterwards and removes
        // the locks once they are set.
        unlockButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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

        // Tears the popup down the same way and returns to the menu without recording anything.
        noThanksButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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
