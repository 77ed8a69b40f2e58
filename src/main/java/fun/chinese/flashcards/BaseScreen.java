/*
 * Common base for the game's screens. It loads the shared sounds, fonts, label styles and
 * preferences, builds a stage on a 1080 by 1920 stretched viewport, and routes input first to the
 * screen and then to the stage. The constructor ends by calling the subclass's create(). Each
 * frame, render() lets actors act, calls the subclass's update(), clears the screen and draws. The
 * game reference is static, so the most recently constructed screen sets it for all of them, and
 * hiding a screen disposes its fonts, sounds and stage.
 */
package fun.chinese.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class BaseScreen implements Screen, InputProcessor {

    /**
     * Static and overwritten by each screen's constructor, so every screen shares the last value
     * assigned.
     */
    public static HSKHero game;

    Constants constants = new Constants();

    /**
     * These are virtual world units; actor positions use them whatever the device resolution.
     */
    public final int viewWidth = 1080;
    public final int viewHeight = 1920;

    Sound coda, cymbal, home, next, point, pop, start, status, wrongchar;

    // game status preferences
    Preferences gameStatus;
    /**
     * prefs is the same "HSKPrefs" store that HSKHero reads and writes for the registration flag
     * and the stored price.
     */
    Preferences prefs;

    BitmapFont handtechnicsFont, bannerFont, newPinyinFont, characterTypeFont, buttonFont;

    Label.LabelStyle bannerStyle, newPinyinStyle, handtechnicsStyle, characterTypeStyle, buttonBlackStyle;

    StretchViewport viewport;
    protected Stage mainStage;

    boolean appRated, noSound, hideEnglish, hidePinyin, isRegistered;
    public int hskScreen;
    public boolean traditionalOn;
    int menuState;

    public BaseScreen(HSKHero hskhero)
    {
        // initialize the sound files
        coda = Gdx.audio.newSound(Gdx.files.internal("sounds/coda.mp3"));
        // Each newSound loads a native audio buffer that stays held until dispose() releases it.
        cymbal = Gdx.audio.newSound(Gdx.files.internal("sounds/cymbal.mp3"));
        home = Gdx.audio.newSound(Gdx.files.internal("sounds/home.mp3"));
        next = Gdx.audio.newSound(Gdx.files.internal("sounds/next.mp3"));
        point = Gdx.audio.newSound(Gdx.files.internal("sounds/point.mp3"));
        pop = Gdx.audio.newSound(Gdx.files.internal("sounds/pop.mp3"));
        start = Gdx.audio.newSound(Gdx.files.internal("sounds/start.mp3"));
        status = Gdx.audio.newSound(Gdx.files.internal("sounds/status.mp3"));
        wrongchar = Gdx.audio.newSound(Gdx.files.internal("sounds/wrongchar.mp3"));

        game = hskhero;

        gameStatus = Gdx.app.getPreferences("HSKStatus");
        prefs = Gdx.app.getPreferences("HSKPrefs");

        // initialise the fonts, labelstyles and the stage
        handtechnicsFont = new BitmapFont(Gdx.files.internal("fonts/handtechnicsfont.fnt"));
        bannerFont = new BitmapFont(Gdx.files.internal("fonts/bannerfont.fnt"));
        newPinyinFont = new BitmapFont(Gdx.files.internal("fonts/newpinyinfont.fnt"));
        characterTypeFont = new BitmapFont(Gdx.files.internal("fonts/charactertypefont.fnt"));

        buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
        bannerStyle = new Label.LabelStyle(bannerFont, Color.WHITE);
        newPinyinStyle = new Label.LabelStyle(newPinyinFont, Color.WHITE);
        handtechnicsStyle = new Label.LabelStyle(handtechnicsFont, Color.WHITE);
        characterTypeStyle = new Label.LabelStyle(characterTypeFont, Color.WHITE);

        // Button labels use yellow text, unlike the white styles above.
        buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);


        // stretch the virtual 1080 x 1920 pixel screen to fill the actual screen
        viewport = new StretchViewport(viewWidth, viewHeight);


        // the stage is the environment upon which the screen scene is placed.  We will place all
        // of our actors on the stage, which uses the stretched viewport.
        mainStage = new Stage(viewport);


        // establish a new input processor
        InputMultiplexer im = new InputMultiplexer(this, mainStage);
        // The multiplexer offers each event to this screen first. Because every handler below
        // returns false, events pass on to the stage unless a subclass overrides one to return
        // true. Setting the processor replaces whatever the previous screen installed.
        Gdx.input.setInputProcessor(im);

        // all screen specific activities are configured in the extended class's create() method
        create();

    }

    @Override
    public void render(float dt)
    {
        // let the actors act before the screen specific update
        mainStage.act(dt);

        // screen specific update
        update(dt);

        // The screen is cleared to a fixed colour every frame just before the stage draws, so
        // nothing from the previous frame remains.
        Gdx.gl.glClearColor(0.5f, 0.8f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mainStage.draw();
    }

    @Override
    public void resize(int width, int height) {

        // This recomputes the stretch from the virtual size to the new window; without it the
        // stage would keep its old scaling.
        viewport.update(width, height);

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {
        // Releases native font textures, sound buffers and the stage; none of these fields may be
        // used afterwards.
        handtechnicsFont.dispose();
        newPinyinFont.dispose();
        bannerFont.dispose();
        characterTypeFont.dispose();

        buttonFont.dispose();

        coda.dispose();
        cymbal.dispose();
        home.dispose();
        next.dispose();
        point.dispose();
        pop.dispose();
        start.dispose();
        status.dispose();
        wrongchar.dispose();

        mainStage.dispose();
    }

    @Override
    public void show()
    {

    }

    @Override
    public void hide()
    {
        // Hiding a screen disposes it, so switching screens frees the old one, and a screen cannot
        // be shown again once hidden.
        dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Called from the base constructor after every shared resource and the stage exist. Subclass
     * field initializers run only after that constructor returns, so a value that create() stores
     * in a field with an initializer is overwritten.
     */
    public abstract void create();

    /**
     * Called every frame after the stage's actors have acted, with the frame's delta in seconds.
     */
    public abstract void update(float delta);

    // load the game state from the preferences file
    public void loadState()
    {
        // Missing keys read as false or 0. hskScreen and menuState then default to 1, so a first
        // launch starts on screen 1 with menu state 1. isRegistered reads the same "isRegistered2"
        // key that HSKHero.unlock sets.
        noSound = prefs.getBoolean("noSound");
        hskScreen = prefs.getInteger("hskScreen");
        if(hskScreen == 0)
            hskScreen = 1;
        appRated = prefs.getBoolean("appRated");
        hideEnglish = prefs.getBoolean("hideEnglish");
        hidePinyin = prefs.getBoolean("hidePinyin");
        traditionalOn = prefs.getBoolean("traditionalOn");
        isRegistered = prefs.getBoolean("isRegistered2");
        menuState = prefs.getInteger("menuState");
        if(menuState == 0)
        {
            menuState = 1;
        }
    }


    /**
     * The stored "noSound" setting, not the noSound field, decides whether anything plays. Codes
     * map as 2 coda, 3 cymbal, 4 home, 6 next, 7 point, 8 pop, 9 start, 10 status and 12
     * wrongchar. Any other code, such as 5, plays nothing, and each sound plays at full volume.
     */
    public void playSound(int soundNum)
    {
        System.out.println("sound num = " + soundNum);
        boolean isSilent = prefs.getBoolean("noSound");
        if(isSilent != true)
        {
            if(soundNum == 2)
            {
                coda.play(1f);
            }
            else if(soundNum == 3)
            {
                cymbal.play(1f);
            }
            else if(soundNum == 4)
            {
                home.play(1f);
            }
            else if(soundNum == 6)
            {
                next.play(1f);
            }
            else if(soundNum == 7)
            {
                point.play(1f);
            }
            else if(soundNum == 8)
            {
                pop.play(1f);
            }
            else if(soundNum == 9)
            {
                start.play(1f);
            }
            else if(soundNum == 10)
            {
                status.play(1f);
            }
            else if(soundNum == 12)
            {
                wrongchar.play(1f);
            }
        }
    }


}
