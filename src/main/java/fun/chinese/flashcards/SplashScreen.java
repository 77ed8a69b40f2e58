/*
 * Plays a short animated intro on the main stage and then hands control to the next screen.
 * create() stacks a full-screen background, a hero sprite, a title image near the top, an ad image
 * near the bottom and a studio label. The hero fades in, then squashes, stretches and leaps off
 * the top. A background thread waits about 2.5 s and posts a runnable to the render thread, which
 * reads the "gameMode" preference to pick GameScreen or MainScreen. dispose() frees the four
 * textures that create() made.
 */
package fun.chinese.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SplashScreen extends BaseScreen {

    BaseActor hero;
    BaseActor background;
    BaseActor funChineseFlashcards, hskHeroAd;

    public SplashScreen(HSKHero hskHero) {
        super(hskHero);
    }

    @Override
    public void dispose() {
        // Each of these textures was made with new Texture in create(), so this screen owns and
        // frees all four. create() must have run first, or these fields are null.
        background.region.getTexture().dispose();
        hero.region.getTexture().dispose();
        hskHeroAd.region.getTexture().dispose();
        funChineseFlashcards.region.getTexture().dispose();
    }

    @Override
    public void create() {
        //background
        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/blackdot.png")));
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        // Centring formula x = worldWidth*0.5 - actorWidth/2. The background is sized to the
        // world, so for width W this gives W/2 - W/2 = 0, and likewise y = 0.
        background.setPosition(viewport.getWorldWidth()*.5f - background.getWidth()/2, viewport.getWorldHeight()*.5f - background.getHeight()/2);
        mainStage.addActor(background);

        //hero: fades in, squashes, stretches and jumps off the top of the screen
        hero = new BaseActor();
        hero.setTexture(new Texture(Gdx.files.internal("misc/cool_dude.png")));
        hero.setPosition(viewport.getWorldWidth()*.5f - hero.getWidth()/2, viewport.getWorldHeight()*.5f - hero.getHeight()/2);
        mainStage.addActor(hero);
        // Alpha starts at 0, so the color action that follows produces a fade-in to opaque white
        // over 1.5 s.
        hero.setColor(1,1,1,0);
        hero.addAction(Actions.color(new Color(1,1,1,1), 1.5f));
        // With the origin at half width, the X scaling below shrinks the sprite evenly about its
        // horizontal centre.
        hero.setOriginX(hero.getWidth()/2f);
        ScaleByAction customActionScaleDown = new ScaleByAction();
        customActionScaleDown.setAmountY(-.3f); customActionScaleDown.setDuration(.1f);
        ScaleByAction customActionScaleUp = new ScaleByAction();
        customActionScaleUp.setAmountY(.4f); customActionScaleUp.setAmountX(-.7f); customActionScaleUp.setDuration(.05f);
        MoveToAction customActionMoveUp = new MoveToAction();
        customActionMoveUp.setX(viewport.getWorldWidth()*.5f - hero.getWidth()/2); customActionMoveUp.setY(viewport.getWorldHeight());
        customActionMoveUp.setDuration(.2f);
        // The fade runs at the same time as this sequence, so the 1.65 s delay ends 0.15 s after
        // the fade. ScaleBy adds to the current scale: from 1, Y goes to 0.7 in 0.1 s, then to 1.1
        // while X goes to 0.3 in 0.05 s. The move then puts the sprite's bottom edge at the
        // world's top in 0.2 s, about 2.0 s in, before the 2.5 s switch.
        hero.addAction(Actions.sequence(Actions.delay(1.65f), customActionScaleDown, customActionScaleUp, customActionMoveUp));

        //install actor
        funChineseFlashcards = new BaseActor(); //create the Actor
        funChineseFlashcards.setTexture(new Texture(Gdx.files.internal("popups/chineseflashcards.png")));
        // Using 0.88 of the world height places the title's centre near the top edge.
        funChineseFlashcards.setPosition(viewport.getWorldWidth()*.5f - funChineseFlashcards.getWidth()/2, viewport.getWorldHeight()*.88f - funChineseFlashcards.getHeight()/2);
        mainStage.addActor(funChineseFlashcards);

        // The label is created here, but it is added to the stage after the ad actor, so it is
        // drawn above it.
        Label handtechnics = new Label("Studio Example", handtechnicsStyle);

        //advertise actor
        hskHeroAd = new BaseActor();
        hskHeroAd.setTexture(new Texture(Gdx.files.internal("misc/hskheroad.png")));
        hskHeroAd.setPosition(viewport.getWorldWidth()*.5f - hskHeroAd.getWidth()/2, viewport.getWorldHeight()*.2f - hskHeroAd.getHeight()/2);
        mainStage.addActor(hskHeroAd);

        //studio label
        handtechnics.setColor(1, .5f, .5f, 1);
        // y = 0.07*worldHeight - labelHeight puts the label's top edge at 7% of the world height.
        handtechnics.setPosition(viewport.getWorldWidth()*.5f - handtechnics.getWidth()/2, viewport.getWorldHeight()*.07f - handtechnics.getHeight());
        mainStage.addActor(handtechnics);
        // This replaces the tint set above: the label starts transparent and the color action
        // brings it to opaque white over 1.5 s.
        handtechnics.setColor(1,1,1,0);
        handtechnics.addAction(Actions.color(new Color(1,1,1,1), 1.5f));

        // The wait runs off the render thread so the stage keeps animating. The screen change is
        // posted back with postRunnable, so setScreen and the new screen's setup run on the render
        // thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                long startTime = System.currentTimeMillis();

                while (System.currentTimeMillis() < (2500 + startTime)) {
                    //busy-wait for 2.5 seconds before switching screens
                }

                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        // Preferences.getBoolean returns false for a key that was never stored, so
                        // a fresh install goes to MainScreen.
                        if (prefs.getBoolean("gameMode")) {
                            callGameScreen();
                        } else {
                            callMainScreen();
                        }
                    }
                } );
            }
        } );
        thread.start();
    }

    public void callGameScreen() {
        // game is the shared app instance; setScreen replaces this screen with a newly built one.
        game.setScreen(new GameScreen(game));
    }

    public void callMainScreen() {
        game.setScreen(new MainScreen(game));
    }

    @Override
    public void update(float deltaTime) {

    }
}
