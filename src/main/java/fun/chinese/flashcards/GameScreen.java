/*
 * Runs one flashcard study session. It builds or restores an ordered list of dictionary entry
 * indices, then shows one entry at a time as a picture, its characters on blocks, pinyin and
 * English, with buttons to step forward and back, play audio and hide or reveal the answer. create
 * fixes the order of work: loadState, then the word order (built fresh by randomizeWordList and
 * saveOrder, or resumed by loadOrder, depending on the gameMode preference), then createUI,
 * setupNextWord and touches, because each later step uses actors and lists made by an earlier one.
 * The card position lives in the 1-based wordCount and is written to gameStatus on every step, so
 * a session can resume. Popups for finishing, leaving and audio help are built on demand, tracked
 * through gameState and state, and torn down with their textures disposed. A repeating timer
 * watches the preferences for a completed unlock.
 */
package fun.chinese.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * prefs, gameStatus, mainStage, viewport, playSound, noSound and game are not declared here, so
 * they come from BaseScreen; every method below leans on them.
 */
public class GameScreen extends BaseScreen {

    // all variable declarations for this screen
    int wordCount;
    /**
     * Nine grid characters, sized to match the nine-element grid actor arrays.
     */
    Character[] gridBlockChar;
    BaseActor[] gridBlockCharImg;
    BaseActor[] kungfuImg;
    /**
     * Up to four character images, one per character of the current word, each centred on the
     * wordBlock of the same index.
     */
    BaseActor[] wordBlockCharImg;
    BaseActor[] gridBlock;
    BaseActor[] wordBlock; // word block to display word
    BaseActor background;
    BaseActor audioButton;
    BaseActor audioButtonAnim1;
    BaseActor audioButtonAnim2;
    BaseActor audioButtonAnim3;
    BaseActor audioErrorButton;
    BaseActor wordImage;
    Texture nullimage;
    String charComplex;
    String charSimple;
    BaseActor heroIcon;
    BaseActor whiteDot;// for background of screen
    BaseActor whiteBackground;
    String filename;
    /**
     * One flag per block, all reset to false each time setupNextWord loads a card.
     */
    boolean[] wordBlockFull;
    boolean levelUnlockComplete;
    BaseActor whiteBG;
    BaseActor congratulationsPopup;
    BaseActor congratsHomeButton;
    BaseActor congratsRateButton;
    BaseActor congratsUnlockButton;
    BaseActor homeButton;
    BaseActor soundOnButton;
    BaseActor soundOffButton;
    BaseActor revealModeOnButton;
    BaseActor revealModeOffButton;
    BaseActor nextButton;
    BaseActor prevButton;
    Label progressLabel;
    boolean backTapped;
    BaseActor exitToMainPopup;
    BaseActor noExitButton;
    BaseActor yesExitButton;
    int activeWordBlock;
    BaseActor revealButton;
    /**
     * 1 while a card is shown normally, 2 once a congratulations popup is up, 3 while the exit
     * confirmation is up; the home button and back key act only in state 1.
     */
    int gameState;
    int previousGameState;
    Label pinyinLabel;
    Label englishLabel;
    /**
     * Dictionary entry indices in study order; card n shows entry wordOrder.get(n - 1).
     */
    List<Integer> wordOrder;
    List<Integer> hintList;
    boolean wordComplete;

    String pinyin;
    String definition;
    String category;
    /**
     * Repeating one-second poll for a finished unlock, cancelled in dispose.
     */
    Timer.Task buyTimer;
    BaseActor moreAppsPopup;
    BaseActor moreAppsPopupCloseButton;
    /**
     * Value of state that makes the reveal, next, previous and audio buttons ignore taps.
     */
    int moreAppsState;
    Label moreAppsPopupCloseLabel;
    int nextButtonTapped;
    BaseActor audioEnginePopup;
    BaseActor audioEngineCloseButton;
    Label audioEngineCloseLabel;
    BaseActor audioEngineReInitButton;
    Label audioEngineReInitLabel;
    Label audioEngineAudioLabel;
    int normalState;
    /**
     * state holds normalState or audioEngineState; audioEngineState marks the audio help popup as
     * open.
     */
    int audioEngineState;
    int state;
    /**
     * Per-entry audio override, filled by assignEntryToLocal and read by the audio button
     * listener.
     */
    String specialpronunciation;
    boolean cumulative;
    /**
     * Inclusive entry index range of the session; the order list holds upperTestBounds -
     * lowerTestBounds + 1 entries.
     */
    int lowerRandomBounds;
    int upperRandomBounds;
    int lowerTestBounds;
    int upperTestBounds;
    int randomRange;

    // Constructor to setup game
    public GameScreen(HSKHero game) {
        // Only scalar state is set here; actors, textures and the word order are made in create.
        super(game);
        levelUnlockComplete = false;
        moreAppsState = 2;
        wordComplete = false;
        // possible gamestates
        gameState = 1;
        previousGameState = 1;
        normalState = 0;
        audioEngineState = 1;
        state = normalState;

    }

    @Override
    public void dispose() {
        // The unlock poll is stopped first so it no longer fires once this screen has been
        // released.
        buyTimer.cancel();
        background.region.getTexture().dispose();
        homeButton.region.getTexture().dispose();
        soundOnButton.region.getTexture().dispose();
        soundOffButton.region.getTexture().dispose();
        nextButton.region.getTexture().dispose();
        revealButton.region.getTexture().dispose();
        prevButton.region.getTexture().dispose();
        audioButton.region.getTexture().dispose();
        audioButtonAnim1.region.getTexture().dispose();
        audioButtonAnim2.region.getTexture().dispose();
        audioButtonAnim3.region.getTexture().dispose();
        revealModeOnButton.region.getTexture().dispose();
        revealModeOffButton.region.getTexture().dispose();
        audioErrorButton.region.getTexture().dispose();
        // dispose of word blocks
        for (int i = 0; i < 9; i++) {
            if (gridBlock[i].getWidth() > 0) {
                gridBlock[i].region.getTexture().dispose();
            }
        }
        for (int i = 0; i < 4; i++) {
            if (wordBlockCharImg[i].getWidth() > 0) {
                wordBlockCharImg[i].region.getTexture().dispose();
            }
        }
        for (int i = 0; i < 4; i++) {

            if (gridBlockCharImg[i].getWidth() > 0) {
                gridBlockCharImg[i].region.getTexture().dispose();
            }
            if (kungfuImg[i].getWidth() > 0) {
                kungfuImg[i].region.getTexture().dispose();
            }
            if (wordBlock[i].getWidth() > 0) {
                wordBlock[i].region.getTexture().dispose();
            }
        }
        wordImage.region.getTexture().dispose();
        nullimage.dispose();
        super.dispose();
    }

    @Override
    public void create() {
        System.gc();
        // Back presses now reach keyDown instead of being handled by the platform.
        Gdx.input.setCatchBackKey(true);
        System.out.println("Unlock2 " + levelUnlockComplete);

        // After a one-second delay, and every second after that, this checks whether isRegistered2
        // is set while unlockComplete is still false. The first time both hold, it sets
        // unlockComplete so later ticks skip the branch, plays the success sound once if
        // justPurchased is set, removes and disposes the buy popup actors and switches to the main
        // screen.
        buyTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (prefs.getBoolean("isRegistered2") && !prefs.getBoolean("unlockComplete"))
                {
                    System.out.println("Unlock3 " + levelUnlockComplete);
                    System.out.println("Just unlocked");
                    prefs.putBoolean("unlockComplete", true);
                    prefs.flush();
                    // justPurchased is cleared right after the sound, so the sound plays once per
                    // purchase.
                    if (prefs.getBoolean("justPurchased")) {
                        playSound(3);
                        prefs.putBoolean("justPurchased", false);
                        prefs.flush();
                    }
                    levelUnlockComplete = true;
                    isRegistered = true;
                    // These are the actors built by showCongratulationsBuy, so they must exist
                    // when this branch runs.
                    congratulationsPopup.region.getTexture().dispose();
                    congratulationsPopup.remove();
                    congratsHomeButton.region.getTexture().dispose();
                    congratsHomeButton.remove();
                    congratsUnlockButton.region.getTexture().dispose();
                    congratsUnlockButton.remove();
                    whiteDot.region.getTexture().dispose();
                    whiteDot.remove();
                    System.out.println("Shasd1231it");
                    game.setScreen(new MainScreen(game));
                    System.out.println("sadfd");

                }
            }
        }, 1, 1);
        // Shared placeholder texture that clearPreviousWord points emptied blocks at.
        nullimage = new Texture(Gdx.files.internal("misc/nullimage.png"));
        // wordCount is 1-based; loadOrder may replace it with the saved position.
        wordCount = 1;
        wordBlockCharImg = new BaseActor[4];
        gridBlockCharImg = new BaseActor[9];
        kungfuImg = new BaseActor[9];
        gridBlock = new BaseActor[9];
        for (int i = 0; i < 9; i++) {
            gridBlock[i] = new BaseActor();
        }
        for (int i = 0; i < wordBlockCharImg.length; i++) {
            wordBlockCharImg[i] = new BaseActor();
        }
        // The bound is gridBlockCharImg.length, nine, so both nine-element arrays are filled in
        // the same loop.
        for (int i = 0; i < gridBlockCharImg.length; i++) {
            gridBlockCharImg[i] = new BaseActor();
            kungfuImg[i] = new BaseActor();
        }
        wordBlock = new BaseActor[4];
        for (int i = 0; i < 4; i++) {
            wordBlock[i] = new BaseActor();
        }
        wordBlockFull = new boolean[4];
        gridBlockChar = new Character[9];

        wordOrder = new ArrayList<>();
        hintList = new ArrayList<>();

        loadState();

        // gameMode false means no session is in progress, so a new order is built and saved. true
        // means a session was left part-way, so its order and position are read back from
        // gameStatus.
        if (!prefs.getBoolean("gameMode")) {
            randomizeWordList(); // use current lesson and page number
            saveOrder();
        } else {
            loadOrder();
        }
        // Set before the UI is built, so leaving the app mid-session resumes it next time; each
        // exit that ends a session sets it back to false.
        prefs.putBoolean("gameMode", true);
        prefs.flush();
        // createUI must run before setupNextWord, which positions the audio buttons and fills
        // labels made there. touches must run last because its listeners attach to those same
        // actors.
        createUI();
        setupNextWord();
        touches();

    }

    /**
     * Wires the fixed buttons made in createUI; each listener acts on touchDown and returns false.
     */
    private void touches() {
        homeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(4);
                // Only gameState 1 is handled, so the home button does nothing while a
                // congratulations or exit popup is up.
                switch (gameState) {
                    case 1:
                        // Past the first card the user must confirm. On card 1 nothing is lost, so
                        // the session flag is cleared and the main screen is shown at once.
                        if (wordCount > 1) {
                            showHomeConfirm();
                        } else {
                            prefs.putBoolean("gameMode", false);
                            prefs.flush();
                            game.setScreen(new MainScreen(game));
                        }
                        break;

                }
                return false;
            }
        });
        // Tapping the visible "on" toggle turns reveal mode off: the answer labels show and the
        // reveal button hides. The listener below does the reverse. The two toggles share one spot
        // and only the visible one is touchable.
        revealModeOnButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                revealModeOnButton.setTouchable(Touchable.disabled);
                revealModeOffButton.setTouchable(Touchable.enabled);
                revealModeOnButton.setVisible(false);
                revealModeOffButton.setVisible(true);
                revealButton.setVisible(false);
                englishLabel.setVisible(true);
                pinyinLabel.setVisible(true);
                // Saved so that setupNextWord hides or shows the labels for each later card.
                prefs.putBoolean("revealMode", false);
                prefs.flush();
                if (!noSound) {
                    playSound(10);

                }
                return false;
            }
        });
        revealModeOffButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                revealModeOffButton.setTouchable(Touchable.disabled);
                revealModeOnButton.setTouchable(Touchable.enabled);
                revealModeOffButton.setVisible(false);
                revealModeOnButton.setVisible(true);
                revealButton.setVisible(true);
                englishLabel.setVisible(false);
                pinyinLabel.setVisible(false);
                prefs.putBoolean("revealMode", true);
                prefs.flush();
                if (!noSound) {
                    playSound(10);

                }
                return false;
            }
        });
        // The sound buttons swap the same way, and the chosen setting is saved as noSound.
        soundOnButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                soundOnButton.setTouchable(Touchable.disabled);
                soundOffButton.setTouchable(Touchable.enabled);
                soundOnButton.setVisible(false);
                soundOffButton.setVisible(true);
                noSound = true;
                prefs.putBoolean("noSound", noSound);
                prefs.flush();
                if (!noSound) {
                    playSound(10);

                }
                return false;
            }
        });
        soundOffButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                soundOffButton.setTouchable(Touchable.disabled);
                soundOnButton.setTouchable(Touchable.enabled);
                soundOffButton.setVisible(false);
                soundOnButton.setVisible(true);
                noSound = false;
                prefs.putBoolean("noSound", noSound);
                prefs.flush();
                if (!noSound) {
                    playSound(10);

                }
                return false;
            }
        });
        revealButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Taps are ignored while state equals moreAppsState.
                if (state != moreAppsState) {
                    switch (gameState) {
                        case 1:

                            // Press feedback: tint grey at once, hold 0.05 s, then return to white
                            // at 0.9 alpha.
                            revealButton.addAction(Actions.sequence(Actions.color(new Color(0.7f, 0.7f, 0.7f, 1),
                                            0),
                                    Actions.delay(0.05f),
                                    Actions.color(new Color(1, 1, 1, 0.9f),
                                            0)));
                            englishLabel.setVisible(true);
                            pinyinLabel.setVisible(true);
                            break;

                    }
                    playSound(6);
                }
                return false;
            }
        });
        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (state != moreAppsState) {
                    // The new position is saved before the bound check, so a tap past the last
                    // card still stores numCards + 1. Example: with numCards 10 on card 10, a tap
                    // makes wordCount 11, which is over 10, so a congratulations popup opens and
                    // no new card is loaded.
                    wordCount++;
                    gameStatus.putInteger("wordCount", wordCount);
                    gameStatus.flush();
                    nextButton.addAction(Actions.sequence(Actions.color(new Color(0.7f, 0.7f, 0.7f, 1),
                                    0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1, 1, 1, 0.9f),
                                    0)));


                    if (wordCount > prefs.getInteger("numCards")) {
                        // isRegistered2 selects the rate popup; otherwise the popup offers the
                        // unlock purchase.
                        if (prefs.getBoolean("isRegistered2")) {
                            showCongratulationsRate();
                        } else {
                            showCongratulationsBuy();
                        }
                    } else {
                        // Clear comes before setup: clearPreviousWord releases the current picture
                        // and block textures, which setupNextWord then replaces.
                        clearPreviousWord();
                        setupNextWord();
                        playSound(2);
                    }
                    nextButtonTapped++;

                }
                return false;
            }
        });

        audioButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (state != moreAppsState) {
                    // "x" marks a plain entry, and then the simplified characters are spoken; any
                    // other value is passed to the sound service in their place.
                    if (specialpronunciation.contentEquals("x")) // just regular character
                    {
                        game.soundServices.playSound(charSimple);
                    } else {
                        game.soundServices.playSound(specialpronunciation);
                    }

                    // The three overlay frames light in turn for 0.4 s each: anim1 from 0 to 0.4
                    // s, anim2 from 0.4 to 0.8 s, anim3 from 0.8 to 1.2 s, each dropping back to
                    // alpha 0.
                    audioButtonAnim1.addAction(Actions.sequence(Actions.color(new Color(1, 1, 1, 1),
                                    0),
                            Actions.delay(0.4f),
                            Actions.color(new Color(1, 1, 1, 0),
                                    0)));
                    audioButtonAnim2.addAction(Actions.sequence(Actions.delay(0.4f),
                            Actions.color(new Color(1, 1, 1, 1),
                                    0),
                            Actions.delay(0.4f),
                            Actions.color(new Color(1, 1, 1, 0),
                                    0)));
                    audioButtonAnim3.addAction(Actions.sequence(Actions.delay(0.8f),
                            Actions.color(new Color(1, 1, 1, 1),
                                    0),
                            Actions.delay(0.4f),
                            Actions.color(new Color(1, 1, 1, 0),
                                    0)));

                }
                return false;
            }
        });

        audioErrorButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A tap while the popup is already up opens no second one.
                if (state != audioEngineState) {
                    showAudioMessagePopup();
                }
                return false;
            }
        });

        prevButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (state != moreAppsState) {
                    prevButton.addAction(Actions.sequence(Actions.color(new Color(0.7f, 0.7f, 0.7f, 1),
                                    0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1, 1, 1, 0.9f),
                                    0)));
                    // wordCount stops at 1; on the first card a tap only flashes the button and
                    // plays the sound.
                    if (wordCount > 1) {
                        wordCount--;

                        gameStatus.putInteger("wordCount", wordCount);
                        gameStatus.flush();
                        clearPreviousWord();
                        setupNextWord();

                    }

                    playSound(2);
                }

                return false;
            }
        });
    }


    @Override
    public void update(float dt) {

    }

    @Override
    public boolean keyDown(int keycode) {
        // backTapped blocks repeat handling until the No button of the exit popup clears it. The
        // catch flag is dropped while the press is handled and is set again before returning, for
        // any key.
        if (keycode == Input.Keys.BACK && !backTapped) {
            Gdx.input.setCatchBackKey(false);
            backTapped = true;
            // Follows the same rules as the home button: confirm past card 1, leave at once on
            // card 1.
            switch (gameState) {
                case 1:
                    if (wordCount > 1) {
                        showHomeConfirm();
                    } else {
                        prefs.putBoolean("gameMode", false);
                        prefs.flush();
                        game.setScreen(new MainScreen(game));
                    }
                    break;

            }
        }
        Gdx.input.setCatchBackKey(true);
        return false;
    }

    /**
     * Releases the old card texture, so setupNextWord must create a new card image before it is
     * drawn again. The character and block actors are kept, their old textures released, and
     * pointed at the shared placeholder texture.
     */
    private void clearPreviousWord() // for previous or next word
    {
        // The actor is taken off the stage before its texture is disposed, so the stage no longer
        // draws the released texture.
        wordImage.remove();
        wordImage.region.getTexture().dispose();
        for (int i = 0; i < 4; i++) {
            // A slot never filled has no texture (zero width); one cleared before holds nullimage.
            if (wordBlockCharImg[i].getWidth() > 0 && wordBlockCharImg[i].region.getTexture() != nullimage) {
                wordBlockCharImg[i].region.getTexture().dispose();
                wordBlock[i].region.getTexture().dispose();
            }
            // Every slot ends on nullimage, which is what the check above uses to skip slots
            // already released.
            wordBlockCharImg[i].setTexture(nullimage);
            wordBlock[i].setTexture(nullimage);
        }
    }

    /**
     * Lays out one red block per character of charSimple and loads each character's image; a word
     * of length 0 or over 4 gets no blocks. Block centres are 0.18 of the world width apart and
     * the row is centred: 2 characters sit at 0.41 and 0.59, 3 at 0.32, 0.50 and 0.68, and 4 at
     * 0.23, 0.41, 0.59 and 0.77.
     */
    private void showWord() {
        int numBlocks = charSimple.length();
        float charYPos = 0.45f;

        // A single character sits at the horizontal centre, 0.5 of the world width.
        if (numBlocks == 1) {
            wordBlock[0].setTexture(new Texture(Gdx.files.internal("buttons/red_block.png")));
            wordBlock[0].setPosition(viewport.getWorldWidth() * .5f - wordBlock[0].getWidth() / 2f,
                    viewport.getWorldHeight() * charYPos - wordBlock[0].getHeight() / 2f);
            // Blocks get alpha 0, so only the character images show, but each block still decides
            // where its image is centred.
            wordBlock[0].setColor(1, 1, 1, 0);
            mainStage.addActor(wordBlock[0]);
            float scaling = 1;
            String str;
            // The image file name is the character's UTF-16 code as four upper-case hex digits.
            // ORing with 0x10000 forces a fifth digit and substring(1) drops it, which keeps
            // leading zeros: code 0x41 gives 0x10041, then "10041", then "0041". With
            // traditionalOn, charComplex is read at the same index, so it must be at least as long
            // as charSimple.
            if (prefs.getBoolean("traditionalOn"))
                str = Integer.toHexString(charComplex.charAt(0) | 0x10000).substring(1);
            else
                str = Integer.toHexString(charSimple.charAt(0) | 0x10000).substring(1);
            wordBlockCharImg[0].setTexture(new Texture(Gdx.files.internal("characters/" + str.toUpperCase() + ".png")));
            wordBlockCharImg[0].setScale(scaling);
            // The image is centred on its block using its own size, which is known only once its
            // texture is set.
            wordBlockCharImg[0].setPosition(wordBlock[0].getX() + wordBlock[0].getWidth() / 2f - wordBlockCharImg[0].getWidth() / 2f,
                    wordBlock[0].getY() + wordBlock[0].getHeight() / 2f - wordBlockCharImg[0].getHeight() / 2f);
            wordBlockCharImg[0].setOrigin(wordBlockCharImg[0].getWidth() / 2f, wordBlockCharImg[0].getHeight() / 2f);
            mainStage.addActor(wordBlockCharImg[0]);
            // Starts fully transparent and fades in over 0.2 s.
            wordBlockCharImg[0].addAction(Actions.sequence(Actions.fadeOut(0),
                    Actions.fadeIn(.2f)));

        } else if (numBlocks == 2) {
            // Runs the same steps as the one-character case once per index, using the row
            // positions given above.
            for (int i = 0; i < numBlocks; i++) {
                wordBlock[i].setTexture(new Texture(Gdx.files.internal("buttons/red_block.png")));
                wordBlock[i].setPosition(viewport.getWorldWidth() * (.41f + (i * .18f)) - wordBlock[i].getWidth() / 2f,
                        viewport.getWorldHeight() * charYPos - wordBlock[i].getHeight() / 2f);
                mainStage.addActor(wordBlock[i]);
                wordBlock[i].setColor(1, 1, 1, 0);
                float scaling = 1;
                String str;
                if (prefs.getBoolean("traditionalOn"))
                    str = Integer.toHexString(charComplex.charAt(i) | 0x10000).substring(1);
                else
                    str = Integer.toHexString(charSimple.charAt(i) | 0x10000).substring(1);
                wordBlockCharImg[i].setTexture(new Texture(Gdx.files.internal("characters/" + str.toUpperCase() + ".png")));
                wordBlockCharImg[i].setScale(scaling);
                wordBlockCharImg[i].setPosition(wordBlock[i].getX() + wordBlock[i].getWidth() / 2f - wordBlockCharImg[i].getWidth() / 2f,
                        wordBlock[i].getY() + wordBlock[i].getHeight() / 2f - wordBlockCharImg[i].getHeight() / 2f);
                wordBlockCharImg[i].setOrigin(wordBlockCharImg[i].getWidth() / 2f, wordBlockCharImg[i].getHeight() / 2f);
                mainStage.addActor(wordBlockCharImg[i]);
                wordBlockCharImg[i].addAction(Actions.sequence(Actions.fadeOut(0),
                        Actions.fadeIn(.2f)));
            }
        } else if (numBlocks == 3) {
            for (int i = 0; i < numBlocks; i++) {
                wordBlock[i].setTexture(new Texture(Gdx.files.internal("buttons/red_block.png")));
                wordBlock[i].setPosition(viewport.getWorldWidth() * (.32f + (i * .18f)) - wordBlock[i].getWidth() / 2f,
                        viewport.getWorldHeight() * charYPos - wordBlock[i].getHeight() / 2f);
                mainStage.addActor(wordBlock[i]);
                wordBlock[i].setColor(1, 1, 1, 0);
                float scaling = 1;
                String str;
                if (prefs.getBoolean("traditionalOn"))
                    str = Integer.toHexString(charComplex.charAt(i) | 0x10000).substring(1);
                else
                    str = Integer.toHexString(charSimple.charAt(i) | 0x10000).substring(1);
                wordBlockCharImg[i].setTexture(new Texture(Gdx.files.internal("characters/" + str.toUpperCase() + ".png")));
                wordBlockCharImg[i].setScale(scaling);
                wordBlockCharImg[i].setPosition(wordBlock[i].getX() + wordBlock[i].getWidth() / 2f - wordBlockCharImg[i].getWidth() / 2f,
                        wordBlock[i].getY() + wordBlock[i].getHeight() / 2f - wordBlockCharImg[i].getHeight() / 2f);
                wordBlockCharImg[i].setOrigin(wordBlockCharImg[i].getWidth() / 2f, wordBlockCharImg[i].getHeight() / 2f);
                mainStage.addActor(wordBlockCharImg[i]);
                wordBlockCharImg[i].addAction(Actions.sequence(Actions.fadeOut(0),
                        Actions.fadeIn(.2f)));
            }
        } else if (numBlocks == 4) {

            for (int i = 0; i < numBlocks; i++) {
                wordBlock[i].setTexture(new Texture(Gdx.files.internal("buttons/red_block.png")));
                wordBlock[i].setPosition(viewport.getWorldWidth() * (.23f + (i * .18f)) - wordBlock[i].getWidth() / 2f,
                        viewport.getWorldHeight() * charYPos - wordBlock[i].getHeight() / 2f);
                mainStage.addActor(wordBlock[i]);
                wordBlock[i].setColor(1, 1, 1, 0);
                float scaling = 1;
                String str;
                if (prefs.getBoolean("traditionalOn"))
                    str = Integer.toHexString(charComplex.charAt(i) | 0x10000).substring(1);
                else
                    str = Integer.toHexString(charSimple.charAt(i) | 0x10000).substring(1);
                wordBlockCharImg[i].setTexture(new Texture(Gdx.files.internal("characters/" + str.toUpperCase() + ".png")));
                wordBlockCharImg[i].setScale(scaling);
                wordBlockCharImg[i].setPosition(wordBlock[i].getX() + wordBlock[i].getWidth() / 2f - wordBlockCharImg[i].getWidth() / 2f,
                        wordBlock[i].getY() + wordBlock[i].getHeight() / 2f - wordBlockCharImg[i].getHeight() / 2f);
                wordBlockCharImg[i].setOrigin(wordBlockCharImg[i].getWidth() / 2f, wordBlockCharImg[i].getHeight() / 2f);
                mainStage.addActor(wordBlockCharImg[i]);
                wordBlockCharImg[i].addAction(Actions.sequence(Actions.fadeOut(0),
                        Actions.fadeIn(.2f)));
            }
        }
    }

    /**
     * Writes the whole order as keys wordOrder0 to wordOrderN, where N = upperTestBounds -
     * lowerTestBounds, together with the position, and clears wordComplete; loadOrder reads the
     * same keys back. wordOrder must already hold N + 1 entries.
     */
    private void saveOrder() {
        for (int i = 0; i <= upperTestBounds - lowerTestBounds; i++) {
            gameStatus.putInteger("wordOrder" + i, wordOrder.get(i));

        }
        gameStatus.putInteger("wordCount", wordCount);
        gameStatus.putBoolean("wordComplete", false);
        gameStatus.flush();
    }

    /**
     * Restores a session saved by saveOrder. It takes the bounds from prefs as they are now, so
     * they must match those in force when the order was saved, or the key range will differ.
     */
    private void loadOrder() {
        wordCount = gameStatus.getInteger("wordCount");
        lowerTestBounds = prefs.getInteger("lowerTestBounds");
        upperTestBounds = prefs.getInteger("upperTestBounds");
        lowerRandomBounds = prefs.getInteger("lowerRandomBounds");

        upperRandomBounds = prefs.getInteger("upperRandomBounds");
        randomRange = upperRandomBounds - lowerRandomBounds + 1;
        cumulative = prefs.getBoolean("cumulative");
        // A set wordComplete advances one card and clears the flag. Example: bounds 20 to 29 give
        // a limit of 9; at wordCount 5 the position becomes 6, while at wordCount 9 the increment
        // is taken back and it stays 9.
        if (gameStatus.getBoolean("wordComplete")) {
            gameStatus.putBoolean("wordComplete", false);
            wordCount++;
            if (wordCount > upperTestBounds - lowerTestBounds) {
                wordCount--;
            }
            gameStatus.putInteger("wordCount", wordCount);
            gameStatus.flush();
        }
        // Appends to the list that create made empty.
        for (int i = 0; i <= upperTestBounds - lowerTestBounds; i++) {
            wordOrder.add(gameStatus.getInteger("wordOrder" + i));
        }
    }

    /**
     * Shows the card at wordCount: picture, audio button placement, label visibility and text,
     * then the character blocks through showWord. It makes a new wordImage on every call, so the
     * previous one must already have been released by clearPreviousWord, except on the first call
     * from create.
     */
    private void setupNextWord() {

        wordImage = new BaseActor();
        for (int i = 0; i < 4; i++) // reset red blocks
        {
            wordBlockFull[i] = false;
        }


        // wordCount is 1-based, hence the - 1.
        assignEntryToLocal(wordOrder.get(wordCount - 1));
        wordImage.setTexture(new Texture(Gdx.files.internal("flashcards/" + filename + ".png")));
        System.out.println("category = " + category);
        // Flags and countries are drawn at 1.5x. With the default bottom-left origin, scaling
        // grows the image up and to the right, so the offset uses half the scaled size: a 200-wide
        // image becomes 300 wide and is placed at 0.5 W - 150, which keeps its centre at 0.5 W.
        if (category.contentEquals("Flags") || category.contentEquals("Countries")) {
            System.out.println("rescaling flags");
            wordImage.setScale(1.5f);
            wordImage.setPosition(viewport.getWorldWidth() * 0.5f - (wordImage.getWidth() / 2) * 1.5f,
                    viewport.getWorldHeight() * 0.687f - (wordImage.getHeight() / 2) * 1.5f);
        } else {
            wordImage.setPosition(viewport.getWorldWidth() * 0.5f - wordImage.getWidth() / 2,
                    viewport.getWorldHeight() * 0.687f - wordImage.getHeight() / 2);
        }
        mainStage.addActor(wordImage);
        // The audio button's height depends on text length. A definition over 14 characters moves
        // it to 0.33 of the height, and if the pinyin is also over 14, to 0.55; otherwise it stays
        // at 0.23. The three overlays follow so the animation stays over the button. Example: a
        // 20-character definition with 10-character pinyin gives 0.33.
        if (definition.length() > 14) {
            audioButton.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.33f - audioButton.getHeight() / 2);
            audioButtonAnim1.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.33f - audioButton.getHeight() / 2);

            audioButtonAnim2.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.33f - audioButton.getHeight() / 2);
            audioButtonAnim3.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.33f - audioButton.getHeight() / 2);

            if (pinyin.length() > 14) {
                audioButton.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                        viewport.getWorldHeight() * 0.55f - audioButton.getHeight() / 2);
                audioButtonAnim1.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                        viewport.getWorldHeight() * 0.55f - audioButton.getHeight() / 2);

                audioButtonAnim2.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                        viewport.getWorldHeight() * 0.55f - audioButton.getHeight() / 2);
                audioButtonAnim3.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                        viewport.getWorldHeight() * 0.55f - audioButton.getHeight() / 2);

            }
        } else {
            audioButton.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.23f - audioButton.getHeight() / 2);
            audioButtonAnim1.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.23f - audioButton.getHeight() / 2);

            audioButtonAnim2.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.23f - audioButton.getHeight() / 2);
            audioButtonAnim3.setPosition(viewport.getWorldWidth() * 0.12f - audioButton.getWidth() / 2,
                    viewport.getWorldHeight() * 0.23f - audioButton.getHeight() / 2);
        }
        System.out.println("wordCount = " + wordCount + " word = " + charSimple + charComplex + pinyin + definition);

        // In reveal mode the answer stays hidden until the reveal button is tapped, and each new
        // card starts hidden again.
        if (prefs.getBoolean("revealMode")) {
            englishLabel.setVisible(false);
            pinyinLabel.setVisible(false);
        } else {
            englishLabel.setVisible(true);
            pinyinLabel.setVisible(true);
        }
        setLabels(wordCount);
        showWord();
    }

    /**
     * The parameter shadows the field; the progress text reads, for example, "3/10" for card 3
     * when numCards is 10.
     */
    private void setLabels(int wordCount) {
        pinyinLabel.setText(pinyin);
        englishLabel.setText(definition);
        progressLabel.setText(wordCount + "/" + prefs.getInteger("numCards"));
    }

    /**
     * Builds the order for a new session: every entry index from lowerTestBounds to
     * upperTestBounds inclusive, shuffled unless alphaOn is set. Example: bounds 5 to 8 give [5,
     * 6, 7, 8] before shuffling. The random bounds are copied from the same test-bound keys here,
     * so randomRange equals the list size.
     */
    private void randomizeWordList() {
        lowerTestBounds = prefs.getInteger("lowerTestBounds");
        upperTestBounds = prefs.getInteger("upperTestBounds");

        lowerRandomBounds = prefs.getInteger("lowerTestBounds");

        upperRandomBounds = prefs.getInteger("upperTestBounds");
        randomRange = upperRandomBounds - lowerRandomBounds + 1;
        for (int i = lowerTestBounds; i <= upperTestBounds; i++) {
            wordOrder.add(i);
        }
        if (!prefs.getBoolean("alphaOn")) {
            Collections.shuffle(wordOrder);
        }
    }

    /**
     * Copies one dictionary entry into the fields the rest of the screen reads; indexNum must be a
     * valid index into game.hskEntry.
     */
    private void assignEntryToLocal(int indexNum) {

        charComplex = game.hskEntry[indexNum].traditional;
        charSimple = game.hskEntry[indexNum].simplified;
        pinyin = game.hskEntry[indexNum].pinyinsymbols;
        definition = game.hskEntry[indexNum].english;
        filename = game.hskEntry[indexNum].filename;
        category = game.hskEntry[indexNum].category;
        specialpronunciation = game.hskEntry[indexNum].specialpronunciation;
    }

    /**
     * End-of-session popup for an unregistered user. Clearing gameMode makes the next visit start
     * a new session, and gameState 2 makes the home button and back key do nothing. It adds a
     * full-screen white overlay at 80% alpha, then the popup, a home button and an unlock button.
     */
    private void showCongratulationsBuy() {
        prefs.putBoolean("gameMode", false);
        prefs.flush();
        gameState = 2;

        playSound(3);
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1, 1, 1, 0.8f);
        whiteDot.setPosition(viewport.getWorldWidth() * 0.5f - whiteDot.getWidth() / 2,
                viewport.getWorldHeight() * 0.5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        congratulationsPopup = new BaseActor();
        congratulationsPopup.setTexture(new Texture(Gdx.files.internal("popups/congratsbuy.png")));
        congratulationsPopup.setPosition(viewport.getWorldWidth() * 0.5f - congratulationsPopup.getWidth() / 2,
                viewport.getWorldHeight() * 0.6f - congratulationsPopup.getHeight() / 2);
        mainStage.addActor(congratulationsPopup);

        congratsHomeButton = new BaseActor();
        congratsHomeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
        congratsHomeButton.setPosition(viewport.getWorldWidth() * .3f - congratsHomeButton.getWidth() / 2,
                viewport.getWorldHeight() * 0.35f - congratsHomeButton.getHeight() / 2);
        mainStage.addActor(congratsHomeButton);

        congratsUnlockButton = new BaseActor();
        congratsUnlockButton.setTexture(new Texture(Gdx.files.internal("buttons/unlockallbutton.png")));
        congratsUnlockButton.setPosition(viewport.getWorldWidth() * .7f - congratsUnlockButton.getWidth() * 0.7f,
                viewport.getWorldHeight() * 0.35f - congratsUnlockButton.getHeight() / 2);
        mainStage.addActor(congratsUnlockButton);

        // Home removes and disposes each actor made above before switching screens.
        congratsHomeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                congratulationsPopup.region.getTexture().dispose();
                congratulationsPopup.remove();
                congratsHomeButton.region.getTexture().dispose();
                congratsHomeButton.remove();
                congratsUnlockButton.region.getTexture().dispose();
                congratsUnlockButton.remove();
                whiteDot.region.getTexture().dispose();
                whiteDot.remove();
                playSound(10);
                game.setScreen(new MainScreen(game)); // return to main screen

                return false;
            }
        });

        // Marks the app as rated, starts the purchase and stays on this screen; the buyTimer task
        // created in create is what later notices the registration and leaves.
        congratsUnlockButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(10);
                appRated = true;
                prefs.putBoolean("appRated", true);

                prefs.flush();
                game.purchaseServices.initiatePurchase();
                return false;
            }
        });

    }

    /**
     * Same layout as the buy popup, for a registered user, with a rate button in place of the
     * unlock button.
     */
    private void showCongratulationsRate() {
        prefs.putBoolean("gameMode", false);
        prefs.flush();
        gameState = 2;

        playSound(3);
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1, 1, 1, 0.8f);
        whiteDot.setPosition(viewport.getWorldWidth() * 0.5f - whiteDot.getWidth() / 2,
                viewport.getWorldHeight() * 0.5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        congratulationsPopup = new BaseActor();
        congratulationsPopup.setTexture(new Texture(Gdx.files.internal("popups/congratsrate.png")));
        congratulationsPopup.setPosition(viewport.getWorldWidth() * 0.5f - congratulationsPopup.getWidth() / 2,
                viewport.getWorldHeight() * 0.6f - congratulationsPopup.getHeight() / 2);
        mainStage.addActor(congratulationsPopup);

        congratsHomeButton = new BaseActor();
        congratsHomeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
        congratsHomeButton.setPosition(viewport.getWorldWidth() * .3f - congratsHomeButton.getWidth() / 2,
                viewport.getWorldHeight() * 0.35f - congratsHomeButton.getHeight() / 2);
        mainStage.addActor(congratsHomeButton);

        congratsRateButton = new BaseActor();
        congratsRateButton.setTexture(new Texture(Gdx.files.internal("buttons/rateapp.png")));
        congratsRateButton.setPosition(viewport.getWorldWidth() * .7f - congratsRateButton.getWidth() * 0.7f,
                viewport.getWorldHeight() * 0.35f - congratsRateButton.getHeight() / 2);
        mainStage.addActor(congratsRateButton);

        congratsHomeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                congratulationsPopup.region.getTexture().dispose();
                congratulationsPopup.remove();
                congratsHomeButton.region.getTexture().dispose();
                congratsHomeButton.remove();
                congratsRateButton.region.getTexture().dispose();
                congratsRateButton.remove();
                whiteDot.region.getTexture().dispose();
                whiteDot.remove();
                playSound(10);
                game.setScreen(new MainScreen(game)); // return to main screen

                return false;
            }
        });

        // Marks the app as rated and opens the store page through the platform's handler for that
        // address; the popup stays up.
        congratsRateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(10);
                appRated = true;
                prefs.putBoolean("appRated", true);
                prefs.flush();
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=fun.chinese.flashcards");
                return false;
            }
        });

    }

    private void showGreatJob() {

    }


    /**
     * Exit confirmation. gameState 3 stops the home button and back key from stacking a second
     * popup.
     */
    private void showHomeConfirm() {
        gameState = 3;
        whiteDot = new BaseActor();
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1, 1, 1, 0.8f);
        whiteDot.setPosition(viewport.getWorldWidth() * 0.5f - whiteDot.getWidth() / 2,
                viewport.getWorldHeight() * 0.5f - whiteDot.getHeight() / 2);
        mainStage.addActor(whiteDot);

        exitToMainPopup = new BaseActor();
        exitToMainPopup.setTexture(new Texture(Gdx.files.internal("popups/exittomain.png")));
        exitToMainPopup.setPosition(viewport.getWorldWidth() * 0.5f - exitToMainPopup.getWidth() / 2,
                viewport.getWorldHeight() * 0.6f - exitToMainPopup.getHeight() / 2);
        mainStage.addActor(exitToMainPopup);

        noExitButton = new BaseActor();
        noExitButton.setTexture(new Texture(Gdx.files.internal("buttons/nobutton.png")));
        noExitButton.setPosition(viewport.getWorldWidth() * .3f - noExitButton.getWidth() / 2,
                viewport.getWorldHeight() * 0.45f - noExitButton.getHeight() / 2);
        mainStage.addActor(noExitButton);

        yesExitButton = new BaseActor();
        yesExitButton.setTexture(new Texture(Gdx.files.internal("buttons/yesbutton.png")));
        yesExitButton.setPosition(viewport.getWorldWidth() * .7f - yesExitButton.getWidth() / 2,
                viewport.getWorldHeight() * 0.45f - yesExitButton.getHeight() / 2);
        mainStage.addActor(yesExitButton);

        // No removes and disposes the four popup actors and returns to normal play, clearing
        // backTapped so the back key works again.
        noExitButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                playSound(10);
                whiteDot.remove();
                whiteDot.region.getTexture().dispose();
                exitToMainPopup.remove();
                exitToMainPopup.region.getTexture().dispose();
                noExitButton.remove();
                noExitButton.region.getTexture().dispose();
                yesExitButton.remove();
                yesExitButton.region.getTexture().dispose();
                backTapped = false;
                gameState = 1;

                return false;
            }
        });

        // Yes ends the session: setting gameMode to false makes the next visit build a new order.
        yesExitButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                playSound(10);
                prefs.putBoolean("gameMode", false);
                prefs.flush();
                whiteDot.remove();
                whiteDot.region.getTexture().dispose();
                exitToMainPopup.remove();
                exitToMainPopup.region.getTexture().dispose();
                noExitButton.remove();
                noExitButton.region.getTexture().dispose();
                yesExitButton.remove();
                yesExitButton.region.getTexture().dispose();
                game.setScreen(new MainScreen(game));

                return false;
            }
        });
    }

    /**
     * Builds the fixed controls whose textures dispose releases; the layout uses fractions of the
     * world size, with the top row at 0.93 and the bottom row at 0.1 of the height.
     */
    private void createUI() {
        homeButton = new BaseActor();
        soundOnButton = new BaseActor();
        soundOffButton = new BaseActor();
        prevButton = new BaseActor();
        revealButton = new BaseActor();
        nextButton = new BaseActor();
        audioButton = new BaseActor();
        audioButtonAnim1 = new BaseActor();
        audioButtonAnim2 = new BaseActor();
        audioButtonAnim3 = new BaseActor();
        audioErrorButton = new BaseActor();
        revealModeOnButton = new BaseActor();
        revealModeOffButton = new BaseActor();


        // add background
        background = new BaseActor();
        // The background is drawn at 40% alpha and stretched to the world size.
        background.setColor(1, 1, 1, 0.4f);
        background.setTexture(new Texture(Gdx.files.internal("backgrounds/bg02.png")));
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        mainStage.addActor(background);

        // add buttons
        homeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
        homeButton.setPosition(viewport.getWorldWidth() * .12f - homeButton.getWidth() / 2, viewport.getWorldHeight() * .93f - homeButton.getHeight() / 2);
        mainStage.addActor(homeButton);

        soundOnButton.setTexture(new Texture(Gdx.files.internal("buttons/soundonbutton.png")));
        soundOnButton.setPosition(viewport.getWorldWidth() * .31f - homeButton.getWidth() / 2, viewport.getWorldHeight() * .93f - homeButton.getHeight() / 2);
        mainStage.addActor(soundOnButton);

        soundOffButton.setTexture(new Texture(Gdx.files.internal("buttons/soundoffbutton.png")));
        soundOffButton.setPosition(viewport.getWorldWidth() * .31f - homeButton.getWidth() / 2, viewport.getWorldHeight() * .93f - homeButton.getHeight() / 2);
        mainStage.addActor(soundOffButton);
        // Only the button that matches the saved noSound setting is shown, and the other is made
        // untouchable so taps cannot reach it.
        if (!prefs.getBoolean("noSound")) {
            soundOnButton.setVisible(true);
            soundOffButton.setVisible(false);
            soundOffButton.setTouchable(Touchable.disabled);
        } else {
            soundOnButton.setVisible(false);
            soundOffButton.setVisible(true);
            soundOnButton.setTouchable(Touchable.disabled);
        }

        // The placeholder text is replaced by setLabels when the first card loads.
        progressLabel = new Label("Words Left: 10", newPinyinStyle);
        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(viewport.getWorldWidth() * .62f - progressLabel.getWidth() / 2,
                viewport.getWorldHeight() * .93f - progressLabel.getHeight() / 2);
        progressLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(progressLabel);

        englishLabel = new Label("test", newPinyinStyle);
        englishLabel.setAlignment(Align.center);
        englishLabel.setPosition(viewport.getWorldWidth() * .5f - englishLabel.getWidth() / 2,
                viewport.getWorldHeight() * .22f - englishLabel.getHeight() / 2);
        englishLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(englishLabel);

        pinyinLabel = new Label("test", newPinyinStyle);
        pinyinLabel.setAlignment(Align.center);
        pinyinLabel.setPosition(viewport.getWorldWidth() * .5f - pinyinLabel.getWidth() / 2,
                viewport.getWorldHeight() * .32f - pinyinLabel.getHeight() / 2);
        pinyinLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(pinyinLabel);

        audioButton.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudiobutton.png")));
        audioButton.setPosition(viewport.getWorldWidth() * .12f - audioButton.getWidth() / 2, viewport.getWorldHeight() * .23f - audioButton.getHeight() / 2);
        mainStage.addActor(audioButton);

        audioButtonAnim1.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim1.png")));
        // The overlays start invisible and untouchable, so taps pass through to audioButton
        // beneath them.
        audioButtonAnim1.setColor(1, 1, 1, 0);
        audioButtonAnim1.setPosition(viewport.getWorldWidth() * .12f - audioButtonAnim1.getWidth() / 2, viewport.getWorldHeight() * .23f - audioButtonAnim1.getHeight() / 2);
        mainStage.addActor(audioButtonAnim1);
        audioButtonAnim1.setTouchable(Touchable.disabled);

        audioButtonAnim2.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim2.png")));
        audioButtonAnim2.setColor(1, 1, 1, 0);
        audioButtonAnim2.setPosition(viewport.getWorldWidth() * .12f - audioButtonAnim2.getWidth() / 2, viewport.getWorldHeight() * .23f - audioButtonAnim2.getHeight() / 2);
        mainStage.addActor(audioButtonAnim2);
        audioButtonAnim2.setTouchable(Touchable.disabled);

        audioButtonAnim3.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim3.png")));
        audioButtonAnim3.setColor(1, 1, 1, 0);
        audioButtonAnim3.setPosition(viewport.getWorldWidth() * .12f - audioButtonAnim3.getWidth() / 2, viewport.getWorldHeight() * .23f - audioButtonAnim3.getHeight() / 2);
        mainStage.addActor(audioButtonAnim3);
        audioButtonAnim3.setTouchable(Touchable.disabled);

        // Shares audioButton's spot; updateAudioButtons shows one or the other.
        audioErrorButton.setTexture(new Texture(Gdx.files.internal("buttons/audiohelpbutton.png")));
        audioErrorButton.setPosition(viewport.getWorldWidth() * .12f - audioErrorButton.getWidth() / 2, viewport.getWorldHeight() * .23f - audioErrorButton.getHeight() / 2);
        mainStage.addActor(audioErrorButton);

        updateAudioButtons();

        prevButton.setTexture(new Texture(Gdx.files.internal("buttons/previousbutton.png")));
        prevButton.setPosition(viewport.getWorldWidth() * .18f - prevButton.getWidth() / 2, viewport.getWorldHeight() * .1f - prevButton.getHeight() / 2);
        mainStage.addActor(prevButton);

        nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
        nextButton.setPosition(viewport.getWorldWidth() * .82f - prevButton.getWidth() / 2, viewport.getWorldHeight() * .1f - prevButton.getHeight() / 2);
        mainStage.addActor(nextButton);

        revealButton.setTexture(new Texture(Gdx.files.internal("buttons/revealbutton.png")));
        revealButton.setPosition(viewport.getWorldWidth() * .5f - revealButton.getWidth() / 2, viewport.getWorldHeight() * .1f - revealButton.getHeight() / 2);
        mainStage.addActor(revealButton);
        revealButton.setVisible(true);

        revealModeOnButton.setTexture(new Texture(Gdx.files.internal("buttons/revealmodeon.png")));
        revealModeOnButton.setPosition(viewport.getWorldWidth() * .88f - revealModeOnButton.getWidth() / 2, viewport.getWorldHeight() * .93f - revealModeOnButton.getHeight() / 2);
        mainStage.addActor(revealModeOnButton);

        revealModeOffButton.setTexture(new Texture(Gdx.files.internal("buttons/revealmodeoff.png")));
        revealModeOffButton.setPosition(viewport.getWorldWidth() * .88f - revealModeOffButton.getWidth() / 2, viewport.getWorldHeight() * .93f - revealModeOffButton.getHeight() / 2);
        mainStage.addActor(revealModeOffButton);
        // The reveal button is shown only in reveal mode.
        if (prefs.getBoolean("revealMode")) {
            revealModeOnButton.setVisible(true);
            revealModeOffButton.setVisible(false);
            revealModeOffButton.setTouchable(Touchable.disabled);
            revealButton.setVisible(true);
        } else {
            revealModeOnButton.setVisible(false);
            revealModeOffButton.setVisible(true);
            revealModeOnButton.setTouchable(Touchable.disabled);
            revealButton.setVisible(false);

        }

    }

    /**
     * Makes exactly one of audioButton and audioErrorButton visible and touchable, chosen by
     * whether the sound service reports Chinese support. It runs at startup and again after a
     * successful audio re-init.
     */
    private void updateAudioButtons() {
        if (game.soundServices.isChineseSupported()) {
            audioErrorButton.setTouchable(Touchable.disabled);
            audioErrorButton.setVisible(false);
            audioButton.setVisible(true);
            audioButton.setTouchable(Touchable.enabled);
        } else {
            audioErrorButton.setTouchable(Touchable.enabled);
            audioErrorButton.setVisible(true);
            audioButton.setTouchable(Touchable.disabled);
            audioButton.setVisible(false);
        }
    }

    private void showAudioMessagePopup() {
        System.out.println("entering audiomessage");
        // Marks the popup as open, so the help button cannot open a second one;
        // closeAudioMessagePopup resets it.
        state = audioEngineState;
        // class variables
        whiteBackground = new BaseActor();
        audioEnginePopup = new BaseActor();
        audioEngineCloseButton = new BaseActor();
        audioEngineReInitButton = new BaseActor();

        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0);
        mainStage.addActor(whiteBackground);
        // The overlay ignores touches, so controls behind it still receive taps.
        whiteBackground.setTouchable(Touchable.disabled);
        // Forced to alpha 0 first, then faded to 0.6 over 0.4 s.
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, 0.6f), 0.4f));

        audioEnginePopup.setTexture(new Texture(Gdx.files.internal("popups/audioengine.png")));
        audioEnginePopup.setPosition(viewport.getWorldWidth() / 2 - audioEnginePopup.getWidth() * .5f, viewport.getWorldHeight() * .6f - audioEnginePopup.getHeight() / 2);
        mainStage.addActor(audioEnginePopup);

        audioEngineCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/closebutton.png")));
        audioEngineCloseButton.setPosition(viewport.getWorldWidth() * 0.35f - audioEngineCloseButton.getWidth() * 0.5f, viewport.getWorldHeight() * .6f - audioEngineCloseButton.getHeight() / 2 - audioEnginePopup.getHeight() * 0.6f);
        mainStage.addActor(audioEngineCloseButton);

        audioEngineReInitButton.setTexture(new Texture(Gdx.files.internal("buttons/reinitaudiobutton.png")));
        audioEngineReInitButton.setPosition(viewport.getWorldWidth() * 0.65f - audioEngineReInitButton.getWidth() * 0.5f, viewport.getWorldHeight() * .6f - audioEngineReInitButton.getHeight() / 2 - audioEnginePopup.getHeight() * 0.6f);
        mainStage.addActor(audioEngineReInitButton);

        audioEngineCloseButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                playSound(10);
                closeAudioMessagePopup();

                return false;
            }
        });

        audioEngineReInitButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                playSound(10);
                // Asks the sound service to restart, then checks for support about half a second
                // later.
                game.soundServices.reInitAudioEngine();
                // The wait runs on a separate thread so the render loop keeps going. The support
                // check and all stage and texture work go back to the render thread through
                // postRunnable, since libGDX textures need that thread's GL context.
                new Thread(new Runnable() {


                    @Override
                    public void run() {
                        long time = System.currentTimeMillis();
                        while (System.currentTimeMillis() < 500 + time) { // wait half a second for the audio engine
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // On success, a message fades in over 0.5 s, stays 1 s, fades out
                                // over 0.5 s and removes itself, while the popup closes and the
                                // buttons switch to the working audio button. On failure only a
                                // log line is written and the popup stays open for another try.
                                if (game.soundServices.isChineseSupported()) {
                                    System.out.println("audio success");
                                    BaseActor thankyou = new BaseActor();
                                    thankyou.setTexture(new Texture(Gdx.files.internal("misc/success.png")));
                                    thankyou.setPosition(viewport.getWorldWidth() * 0.5f - thankyou.getWidth() / 2,
                                            viewport.getWorldHeight() * 0.75f - thankyou.getHeight() / 2);
                                    mainStage.addActor(thankyou);
                                    thankyou.addAction(Actions.fadeOut(0));
                                    playSound(3);
                                    thankyou.addAction(
                                            Actions.sequence(Actions
                                                            .fadeIn(0.5f), Actions
                                                            .delay(1.0f),
                                                    Actions.fadeOut(0.5f),
                                                    Actions.removeActor()));
                                    closeAudioMessagePopup();
                                    updateAudioButtons();

                                } else {
                                    System.out.println("audio error");
                                }
                            }
                        });
                    }
                }).start();
                return false;
            }
        });
    }

    /**
     * Resets state, then removes and disposes the four popup actors; it expects
     * showAudioMessagePopup to have created them.
     */
    private void closeAudioMessagePopup() {
        state = normalState;
        audioEnginePopup.remove();
        audioEnginePopup.region.getTexture().dispose();
        audioEngineCloseButton.remove();
        audioEngineCloseButton.region.getTexture().dispose();
        audioEngineReInitButton.remove();
        audioEngineReInitButton.region.getTexture().dispose();
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();


    }

}
