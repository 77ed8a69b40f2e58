/*
 * Shows an intro scene: a full-screen backdrop, a character that fades in, squashes, stretches and
 * flies off the top, a title near the top and a credit label that fades in at the bottom. A
 * background thread waits 2.5 seconds and then posts a screen change to the render thread. The
 * "gameMode" preference picks GameScreen or MainScreen. dispose releases the three textures that
 * create loads.
 */
package fun.english.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SplashScreen extends BaseScreen {

    BaseActor background;
    BaseActor funEnglishFlashcards;
    BaseActor hero;

    public SplashScreen(HSKHero g) {
        super(g);
    }

    @Override
    public void dispose() {
        background.region.getTexture().dispose();
        hero.region.getTexture().dispose();
        funEnglishFlashcards.region.getTexture().dispose();
    }

    @Override
    public void create() {

        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/blackdot.png")));
        // Sized to the world, so the centering below gives (0, 0): for a 480 by 800 world, x = 240
        // - 240.
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        background.setPosition( viewport.getWorldWidth() * 0.5f - background.getWidth() / 2, viewport.getWorldHeight() * 0.5f - background.getHeight() / 2);

        mainStage.addActor(background);

        hero = new BaseActor();
        hero.setTexture(new Texture(Gdx.files.internal("misc/cool_dude.png")));

        hero.setPosition( viewport.getWorldWidth() * 0.5f - hero.getWidth() / 2, viewport.getWorldHeight() * 0.5f - hero.getHeight() / 2);
        mainStage.addActor(hero);

        // Alpha starts at 0 and tweens to 1 over 1.5 seconds.
        hero.setColor(1, 1, 1, 0);
        hero.addAction(Actions.color(new Color(1,1,1,1), 1.5f));

        // The origin is centered horizontally only, so X scaling shrinks toward the middle while Y
        // scaling stays anchored at the bottom, where the origin defaults to 0.
        hero.setOriginX(hero.getWidth() / 2);

        ScaleByAction customActionScaleDown = new ScaleByAction();
        // From scale 1, Y drops to 0.7 in 0.1 seconds.
        customActionScaleDown.setAmountY(-0.3f);
        customActionScaleDown.setDuration(0.1f);

        ScaleByAction customActionScaleUp = new ScaleByAction();
        customActionScaleUp.setAmountY(0.4f);
        // Y then rises to 1.1 and X falls to 0.3, over 0.05 seconds.
        customActionScaleUp.setAmountX(-0.7f);
        customActionScaleUp.setDuration(0.05f);

        MoveToAction customActionMoveUp = new MoveToAction();
        customActionMoveUp.setX(viewport.getWorldWidth() * 0.5f - hero.getWidth() / 2);
        // Moving the bottom edge to the world height carries the hero fully above the visible
        // area.
        customActionMoveUp.setY(viewport.getWorldHeight());
        customActionMoveUp.setDuration(0.2f);

        // The delay counts from when the action is added, alongside the fade, so the squash starts
        // 0.15 seconds after the fade ends. The whole sequence ends at 2.0 seconds, before the 2.5
        // second switch.
        hero.addAction(Actions.sequence(Actions.delay(1.65f), customActionScaleDown, customActionScaleUp, customActionMoveUp));

        funEnglishFlashcards = new BaseActor();
        funEnglishFlashcards.setTexture(new Texture(Gdx.files.internal("popups/englishflashcards.png")));

        funEnglishFlashcards.setPosition( viewport.getWorldWidth() * 0.5f - funEnglishFlashcards.getWidth() / 2, (viewport.getWorldHeight() * 0.88f) - funEnglishFlashcards.getHeight() / 2);
        mainStage.addActor(funEnglishFlashcards);

        Label handtechnicsLabel = new Label("Handtechnics", handtechnicsStyle);
        handtechnicsLabel.setColor(1f, 0.5f, 0.5f, 1f);
        // Subtracting the full label height puts its top edge at 7% of the world height.
        handtechnicsLabel.setPosition( viewport.getWorldWidth() * 0.5f - handtechnicsLabel.getWidth() / 2, (viewport.getWorldHeight() * 0.07f) - handtechnicsLabel.getHeight());
        mainStage.addActor(handtechnicsLabel);

        handtechnicsLabel.setColor(1, 1, 1, 0);
        // Fades from transparent to opaque over 1.5 seconds, like the hero.
        handtechnicsLabel.addAction(Actions.color(new Color(1,1,1,1), 1.5f));

        Thread launchMainMenu = new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                while (true) {
                    // The loop spins until 1500 + 1000 = 2500 ms have passed since the thread
                    // started.
                    if (System.currentTimeMillis() >= time + 1500 + 1000) {
                        break;
                    }
                }
                // The screen change is posted so that setScreen runs on the render thread, not
                // this worker thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // getBoolean without a default reads a missing key as false, which goes to
                        // the main screen.
                        if (prefs.getBoolean("gameMode")) callGameScreen();
                        else
                            //Game mode is false, go to main screen
                            callMainScreen();
                    }
                });
            }
        });
        launchMainMenu.start();
    }

    @Override
    public void update(float dt) {


    }



    public void callGameScreen() {
        game.setScreen(new GameScreen(game));
    }

    public void callMainScreen() {
        game.setScreen(new MainScreen(game));
    }
}
