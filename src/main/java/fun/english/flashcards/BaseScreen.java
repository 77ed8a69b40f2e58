/*
 * Common base for the app's screens: it loads preferences, fonts, label styles and sounds, and
 * sets up a 1080x1920 stretch viewport with one stage. Input goes to the screen first, then to the
 * stage. The constructor calls the subclass's create() last, so create() runs before the
 * subclass's own field initialisers and constructor body. render() advances the stage, calls
 * update(), clears to light blue and draws. hide() disposes everything.
 */
package fun.english.flashcards;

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

    Constants constants = new Constants();
    /**
     * game is static, so all screens share the HSKHero passed to the most recently built screen.
     */
    public static HSKHero game;

    public final int viewWidth = 1080;
    public final int viewHeight = 1920;

    Preferences gameStatus; //game progress
    Preferences prefs; //app settings

    boolean noSound;
    public int hskScreen; //current HSK level
    boolean appRated, isRegistered;
    boolean hideEnglish;
    boolean hidePinyin;
    public boolean traditionalOn;
    int menuState;

    //sound effects
    Sound coda = Gdx.audio.newSound(Gdx.files.internal("sounds/coda.mp3"));
    Sound cymbal = Gdx.audio.newSound(Gdx.files.internal("sounds/cymbal.mp3"));
    Sound home = Gdx.audio.newSound(Gdx.files.internal("sounds/home.mp3"));
    Sound next = Gdx.audio.newSound(Gdx.files.internal("sounds/next.mp3"));
    Sound point = Gdx.audio.newSound(Gdx.files.internal("sounds/point.mp3"));
    Sound pop = Gdx.audio.newSound(Gdx.files.internal("sounds/pop.mp3"));
    Sound start = Gdx.audio.newSound(Gdx.files.internal("sounds/start.mp3"));
    Sound status = Gdx.audio.newSound(Gdx.files.internal("sounds/status.mp3"));
    Sound wrongchar = Gdx.audio.newSound(Gdx.files.internal("sounds/wrongchar.mp3"));

    //Custom Fonts
    BitmapFont handtechnicsFont;
    BitmapFont bannerFont;
    BitmapFont newPinyinFont;
    BitmapFont characterTypeFont;
    BitmapFont buttonFont;

    //Styles for text labels
    Label.LabelStyle bannerStyle;
    Label.LabelStyle newPinyinStyle;
    Label.LabelStyle handtechnicsStyle;
    Label.LabelStyle characterTypeStyle;
    Label.LabelStyle buttonBlackStyle;

    //viewport
    StretchViewport viewport;
    protected Stage mainStage;

    public BaseScreen(HSKHero hskHero) {
        game = hskHero;

        //preferences
        gameStatus = Gdx.app.getPreferences("HSKStatus");
        prefs = Gdx.app.getPreferences("HSKPrefs");

        //custom fonts, must be stored in "assets" folder
        handtechnicsFont = new BitmapFont(Gdx.files.internal("fonts/handtechnicsfont.fnt"));
        bannerFont = new BitmapFont(Gdx.files.internal("fonts/bannerfont.fnt"));
        newPinyinFont = new BitmapFont(Gdx.files.internal("fonts/newpinyinfont.fnt"));
        characterTypeFont = new BitmapFont(Gdx.files.internal("fonts/charactertypefont.fnt"));
        buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));

        //load custom styles
        bannerStyle = new Label.LabelStyle(bannerFont, Color.WHITE);
        newPinyinStyle = new Label.LabelStyle(newPinyinFont, Color.WHITE);
        handtechnicsStyle = new Label.LabelStyle(handtechnicsFont, Color.WHITE);
        characterTypeStyle = new Label.LabelStyle(characterTypeFont, Color.WHITE);
        buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);

        // StretchViewport maps the 1080x1920 world to the whole window, stretching the image when
        // the device's aspect ratio differs.
        viewport = new StretchViewport(viewWidth, viewHeight); //viewport
        mainStage = new Stage(viewport); //main stage

        // The screen gets each event first. Every handler below returns false, so events fall
        // through to the stage.
        InputMultiplexer im = new InputMultiplexer(this, mainStage); //input of current screen and mainstage
        // This replaces the previous processor, so the screen built most recently receives input.
        Gdx.input.setInputProcessor(im); //sets the input according to the input and current stage

        //initialize screen
        create();

    }

    public abstract void create();

    public abstract void update(float delta);

    @Override
    public void render(float delta) {
        //update stages
        mainStage.act(delta);
        update(delta);

        //clear screen
        Gdx.gl.glClearColor(0.5f, .8f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //render stages
        mainStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The two-argument update leaves the camera where it is instead of recentring it.
        viewport.update(width, height);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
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
    public void show() {

    }

    @Override
    public void hide() {
        // Hiding releases every font, sound and the stage, so each visit to a screen needs a new
        // instance.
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

    public void loadState() {
        noSound = prefs.getBoolean("noSound");
        hskScreen = prefs.getInteger("hskScreen");
        // A missing integer preference reads as 0, so an unset level becomes 1; a stored 0 cannot
        // survive this.
        if (hskScreen==0) {
            hskScreen = 1;
        }
        appRated = prefs.getBoolean("appRated");
        hideEnglish = prefs.getBoolean("hideEnglish");
        hidePinyin = prefs.getBoolean("hidePinyin");
        traditionalOn = prefs.getBoolean("traditionalOn");
        // The flag is read from the key "isRegistered2".
        isRegistered = prefs.getBoolean("isRegistered2");

        menuState = prefs.getInteger("menuState");
        // The menu state gets the same rule: 0 or unset becomes 1.
        if (menuState==0) {
            menuState = 1;
        }
    }

    public void playSound(int soundNum) {
        System.out.println("sound num = "+soundNum);
        // This reads the preference on every call rather than the noSound field, so it works even
        // if loadState() was never called.
        if (!prefs.getBoolean("noSound")) {
            // Only 2, 3, 4, 6, 7, 8, 9, 10 and 12 map to sounds; any other number plays nothing.
            if (soundNum == 2) {
                coda.play(1f);
            } else if (soundNum == 3) {
                cymbal.play(1f);
            } else if (soundNum == 4) {
                home.play(1f);
            } else if (soundNum == 6) {
                next.play(1f);
            } else if (soundNum == 7) {
                point.play(1f);
            } else if (soundNum == 8) {
                pop.play(1f);
            } else if (soundNum == 9) {
                start.play(1f);
            } else if (soundNum == 10) {
                status.play(1f);
            } else if (soundNum == 12) {
                wrongchar.play(1f);
            }
        }
    }




}
