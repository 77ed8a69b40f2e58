/*
 * Runs one flashcard session: it builds a card order from the saved test bounds, shows each card's
 * image and English text, and lets the player step forward and back, hear the word, and toggle
 * sound and reveal modes. create() must run its steps in order: the order is loaded or freshly
 * shuffled and saved, then createUI() builds the actors, setupNextWord() fills them, and touches()
 * wires listeners to them. The shared 1-based wordCount indexes wordOrder, whose entries index
 * game.hskEntry, and it is saved to gameStatus on every move so a later visit can resume.
 * gameState gates input while a popup is shown, and each popup creates its own textures and
 * disposes them in the handler that closes it.
 */
package fun.english.flashcards;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameScreen extends BaseScreen {

	/**
	 * Repeating task started in create() that checks the saved registration flags once a second;
	 * dispose() cancels it so it stops firing once the screen is gone.
	 */
	Timer.Task buyTimer;
	Texture nullimage;
	BaseActor homeButton;
	BaseActor soundOnButton;
	BaseActor soundOffButton;
	BaseActor nextButton;
	BaseActor audioButton;
	BaseActor audioButtonAnim1;
	BaseActor audioButtonAnim2;
	BaseActor audioButtonAnim3;
	Label audioEngineReInitLabel;
	Label audioEngineAudioLabel;
	BaseActor audioErrorButton;
	BaseActor audioEngineCloseButton;
	BaseActor audioEnginePopup;
	BaseActor audioEngineReInitButton;
	Label audioEngineCloseLabel;
	Label progressLabel;
	BaseActor prevButton;
	BaseActor revealButton;
	String charSimple;
	String charComplex;
	String definition;
	String specialpronunciation;
	String pinyin;
	String filename;
	String category;
	BaseActor wordImage;
	/**
	 * 1-based position of the current card; it is shown as wordCount/numCards and saved under
	 * "wordCount" after each move.
	 */
	int wordCount;
	BaseActor background;
	BaseActor heroIcon;
	/**
	 * Entry indices into game.hskEntry in play order; position wordCount-1 holds the current card,
	 * and there is one entry per index in the inclusive test range.
	 */
	List<Integer> wordOrder;
	List<Integer> hintList;
	int lowerTestBounds;
	int upperTestBounds;
	Label englishLabel;
	BaseActor revealModeOnButton;
	BaseActor revealModeOffButton;
	int lowerRandomBounds;
	int upperRandomBounds;
	int randomRange;
	BaseActor whiteDot;
	BaseActor congratulationsPopup;
	BaseActor congratsHomeButton;
	BaseActor congratsUnlockButton;
	BaseActor exitToMainPopup;
	BaseActor noExitButton;
	BaseActor yesExitButton;
	BaseActor congratsRateButton;
	boolean wordComplete=false;
	boolean cumulative;
	BaseActor whiteBackground;
	boolean levelUnlockComplete=false;
	BaseActor whiteBG;
	/**
	 * The reveal, next, audio and previous listeners ignore taps while state equals this value.
	 */
	int moreAppsState=2;
	int audioEngineState;
	/**
	 * Holds normalState (0) or audioEngineState (1); showAudioMessagePopup() and
	 * closeAudioMessagePopup() switch between them.
	 */
	int state;
	int nextButtonTapped;
	/**
	 * 1 while cards are in play, 2 while a congratulations popup is up, 3 while the exit
	 * confirmation is up; the home button, back key and reveal button act only in state 1.
	 */
	int gameState;
	int previousGameState;
	int normalState;
	/**
	 * Set when the back key is handled, so later back presses are ignored until the exit
	 * confirmation's No button clears it.
	 */
	boolean backTapped;

	
	/**
	 * Starts in normal play with no popup state; everything else, including the card order, is set
	 * up in create().
	 */
	public GameScreen(HSKHero game) {
		super(game);
		this.gameState=1;
		this.previousGameState=1;
		this.normalState=0;
		this.audioEngineState=1;
		this.state=normalState;
	}


	@Override
	public void dispose() {
		
		// Cancelled first so the timer task cannot run against actors whose textures are released
		// below.
		buyTimer.cancel();
		// Only the textures made in createUI(), the current card's and nullimage are released here.
		// Popup textures are released by the handlers that close each popup.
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
		// Only the current card's texture is live here; earlier cards' textures were released by
		// clearPreviousWord() as the player moved.
		wordImage.region.getTexture().dispose();
		nullimage.dispose();
		
		super.dispose();


	}

	@Override
	public void create () {
		System.gc();
		// Catching the back key routes it to keyDown() instead of the platform's default back
		// handling.
		Gdx.input.setCatchBackKey(true);
		System.out.println("Unlock2 " + levelUnlockComplete);
		
		// First runs after 1 second, then every second, looking for a registration that has not
		// yet been processed; "unlockComplete" is set and flushed first, so the branch cannot
		// match again once it has run.
		buyTimer=Timer.schedule(new Timer.Task(){
				
				@Override
				public void run() {
					
		
					if (prefs.getBoolean("isRegistered2")==true && prefs.getBoolean("unlockComplete")==false) {
						System.out.println("Unlock3 " + levelUnlockComplete);
						System.out.println("Just unlocked");
						prefs.putBoolean("unlockComplete",true);
						prefs.flush();
						// "justPurchased" is cleared right after the sound plays, so the sound is
						// played once per purchase.
						if (prefs.getBoolean("justPurchased")==true) {
							playSound(3);
							prefs.putBoolean("justPurchased", false);
							prefs.flush();						}
						levelUnlockComplete=true;
						isRegistered=true;	
						// This branch disposes the actors built by showCongratulationsBuy(), so it
						// expects that popup to be on screen when the registration flag turns
						// true.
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
			} , 1 , 1  );
		nullimage = new Texture(Gdx.files.internal("misc/nullimage.png"));
		// A new session starts at card 1; loadOrder() overwrites this with the saved value when
		// resuming.
		wordCount=1;
		wordOrder = new ArrayList<Integer>();
		hintList = new ArrayList<Integer>();
		loadState();


		// "gameMode" false means no session is in progress, so a new order is built and saved;
		// true means a session was left part-way, and its saved order and position are restored.
		// Setting it true afterwards marks this session as in progress until one of the exit paths
		// clears it.
		if (prefs.getBoolean("gameMode")==false) {
			randomizeWordList();
			saveOrder();
		} else {
			loadOrder();
		}
		prefs.putBoolean("gameMode",true);
		prefs.flush();




		// The actors must exist before setupNextWord() sets the label text and before touches()
		// attaches listeners.
		createUI();

		setupNextWord();
		touches();
	}


	private void touches() {

		// On the first card this leaves at once and clears "gameMode" so the next visit starts a
		// fresh order; on later cards it opens the Yes/No confirmation instead.
		homeButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {

					playSound(4);
					if (gameState==1) {
						if (wordCount>1) {
							showHomeConfirm();
						} else {
							prefs.putBoolean("gameMode",false);
							prefs.flush();
							game.setScreen(new MainScreen(game));
						}
					}


					return false; }});

		// Turning flip mode off shows the English on every card and hides the reveal button; the
		// saved preference is what setupNextWord() and createUI() follow.
		revealModeOnButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					revealModeOnButton.setTouchable(Touchable.disabled);
					revealModeOffButton.setTouchable(Touchable.enabled);
					revealModeOnButton.setVisible(false);
					revealModeOffButton.setVisible(true);
					revealButton.setVisible(false);
					englishLabel.setVisible(true);
					prefs.putBoolean("revealMode",false);
					prefs.flush();
					if (noSound==false) {playSound(10);}
					return false; }});

		// Turning flip mode on hides the English until reveal is tapped; only the current label
		// hides here, and setupNextWord() hides it again on each new card.
		revealModeOffButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					revealModeOffButton.setTouchable(Touchable.disabled);
					revealModeOnButton.setTouchable(Touchable.enabled);
					revealModeOffButton.setVisible(false);
					revealModeOnButton.setVisible(true);				  	
					revealButton.setVisible(true);
					englishLabel.setVisible(false);
					prefs.putBoolean("revealMode",true);
					prefs.flush();
					if (noSound==false) {playSound(10);}
					return false; }});

		// The sound toggles are two stacked buttons at one spot, and only the visible one is
		// touchable; the new noSound value is saved so createUI() restores the matching button
		// next time.
		soundOnButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					soundOnButton.setTouchable(Touchable.disabled);
					soundOffButton.setTouchable(Touchable.enabled);
					soundOnButton.setVisible(false);
					soundOffButton.setVisible(true);
					noSound=true;
					prefs.putBoolean("noSound",noSound);
					prefs.flush();
					if (noSound==false) {playSound(10);}
				
					return false; }});

		soundOffButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					soundOffButton.setTouchable(Touchable.disabled);
					soundOnButton.setTouchable(Touchable.enabled);
					soundOffButton.setVisible(false);
					soundOnButton.setVisible(true);
					noSound=false;
					prefs.putBoolean("noSound",noSound);
					prefs.flush();
					if (noSound==false) {playSound(10);}
				
					return false; }});

		// The brief grey tint (0.05 s, then near-opaque white) is tap feedback; the label is shown
		// only in normal play, not under a popup.
		revealButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					if (state!=moreAppsState) {
						if (gameState==1) {
							revealButton.addAction(sequence(color(new Color(0.7f,0.7f,0.7f,1.0f),0),delay(0.05f),
														color(new Color(1.0f,1.0f,1.0f,0.9f),0)));
							englishLabel.setVisible(true); }
						playSound(6);
					}
					return false; }});

		// wordCount is raised and saved before the limit test, so tapping next on the last card
		// takes it one past numCards. For example, with numCards 10, card 10 becomes 11 > 10,
		// which opens a congratulations popup chosen by "isRegistered2". Otherwise the old card's
		// texture is released before setupNextWord() replaces wordImage.
		nextButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {

					if (state!=moreAppsState) {	
						wordCount+=1;
						gameStatus.putInteger("wordCount",wordCount);
						gameStatus.flush();
						nextButton.addAction(sequence(color(new Color(0.7f,0.7f,0.7f,1.0f),0),delay(0.05f),
														color(new Color(1.0f,1.0f,1.0f,0.9f),0)));
														
							if (wordCount>prefs.getInteger("numCards")) {
								if (prefs.getBoolean("isRegistered2")==true) {
									showCongratulationsRate(); }
								else {
									showCongratulationsBuy();
								}
							} else {
								clearPreviousWord();
								setupNextWord();
								playSound(2);
														}
								
					nextButtonTapped++;
					}
					return false; }});

		// A specialpronunciation of "x" means the English definition itself is spoken; any other
		// value is spoken in its place. The three overlays start at 0, 0.4 and 0.8 s and each
		// shows for 0.4 s, so they light in turn across 1.2 s.
		audioButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					if (state!=moreAppsState) {
						if (specialpronunciation.contentEquals("x")) {
							game.soundServices.playSound(definition);
						} else {
							game.soundServices.playSound(specialpronunciation);
						}
						audioButtonAnim1.addAction(sequence(color(new Color(1.0f,1.0f,1.0f,1),0),delay(0.4f),
															color(new Color(1.0f,1.0f,1.0f,0.0f),0)));
						audioButtonAnim2.addAction(sequence(delay(0.4f),color(new Color(1.0f,1.0f,1.0f,1),0),
															delay(0.4f),color(new Color(1.0f,1.0f,1.0f,0.0f),0)));
						audioButtonAnim3.addAction(sequence(delay(0.8f),color(new Color(1.0f,1.0f,1.0f,1),0),
															delay(0.4f),color(new Color(1.0f,1.0f,1.0f,0.0f),0)));

					}
					return false; }});


		// Sits where audioButton is and is touchable only when updateAudioButtons() found speech
		// unsupported.
		audioErrorButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					showAudioMessagePopup();
					return false; }});

		prevButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					if (state!=moreAppsState) {
						prevButton.addAction(sequence(color(new Color(0.7f,0.7f,0.7f,1.0f),0),delay(0.05f),
														color(new Color(1.0f,1.0f,1.0f,0.9f),0)));
						// Position 1 is the floor, so on the first card the tap only flashes and
						// plays a sound.
						if (wordCount>1) {
							wordCount-=1;
							gameStatus.putInteger("wordCount",wordCount);
							gameStatus.flush();
							clearPreviousWord();
							setupNextWord();
						}
						playSound(2);										
					}					
					return false; }});

	}

	@Override
	public void update(float dt) {
	}

	/**
	 * The back key acts like the home button. Catching is turned off while the key is handled and
	 * turned back on before returning, so the next press is caught again; backTapped blocks
	 * repeats until No clears it.
	 */
	@Override
	public boolean keyDown(int keyCode) {
	    if (keyCode == Keys.BACK) {
			if (backTapped==false) {
				Gdx.input.setCatchBackKey(false);
				backTapped=true;
				if (gameState==1) {
					if (wordCount>1) {
						showHomeConfirm();
					} else {
						prefs.putBoolean("gameMode",false);
						prefs.flush();
						game.setScreen(new MainScreen(game));
					}
				}
			}
	    }           
		Gdx.input.setCatchBackKey(true);	
		return false;
	}


	/**
	 * Must run before setupNextWord() replaces wordImage; otherwise the old actor stays on stage
	 * and its texture can no longer be reached to dispose.
	 */
	private void clearPreviousWord() {

		wordImage.remove();
		wordImage.region.getTexture().dispose();


	}



	private void showWord() {
	}



	/**
	 * Writes each position under its own key (wordOrder0, wordOrder1 and so on), since preferences
	 * hold single values. For example, bounds 5..9 write wordOrder0 to wordOrder4. It also saves
	 * the start position and clears "wordComplete".
	 */
	private void saveOrder() {
		for (int x=0;x<=upperTestBounds-lowerTestBounds;x++) {
		
			gameStatus.putInteger("wordOrder"+x,wordOrder.get(x));
		}
		gameStatus.putInteger("wordCount",wordCount);
		gameStatus.putBoolean("wordComplete",false);
		gameStatus.flush();

	}

	/**
	 * Restores the bounds and position saved by an earlier session; the random bounds come from
	 * their own keys here. The bounds must be read before the loop below, since they set how many
	 * keys it reads.
	 */
	private void loadOrder() {
		wordCount=gameStatus.getInteger("wordCount");
		lowerTestBounds=prefs.getInteger("lowerTestBounds");
		upperTestBounds=prefs.getInteger("upperTestBounds");
		lowerRandomBounds=prefs.getInteger("lowerRandomBounds");
		upperRandomBounds=prefs.getInteger("upperRandomBounds");
		randomRange=upperRandomBounds-lowerRandomBounds+1;
		cumulative=prefs.getBoolean("cumulative");


		// When "wordComplete" was saved as true, play resumes one card further, capped so
		// wordCount does not exceed upperTestBounds-lowerTestBounds. For example, bounds 5..9 with
		// a saved count of 3 resume at 4. The flag is cleared so the step happens once.
		if (gameStatus.getBoolean("wordComplete")==true) {
			gameStatus.putBoolean("wordComplete",false);
			
			wordCount+=1;
			if (wordCount>upperTestBounds-lowerTestBounds) {
				wordCount-=1;
			} 
			gameStatus.putInteger("wordCount",wordCount);
			gameStatus.flush();  
	
		}


		// Rebuilds wordOrder from the keys saveOrder() wrote; this relies on the bounds matching
		// those in force when the order was saved.
		for (int x=0;x<=upperTestBounds-lowerTestBounds;x++) {
			wordOrder.add(gameStatus.getInteger("wordOrder"+x));
		}

	}

	/**
	 * wordCount is 1-based, so wordCount-1 picks the list entry: wordCount 3 with order
	 * [7,5,9,...] loads hskEntry[9]. The image is read from "flashcards/<filename>.png" and
	 * centred horizontally, with its centre at 68.7% of world height.
	 */
	private void setupNextWord() {	
		wordImage = new BaseActor();
		assignEntryToLocal(wordOrder.get(wordCount-1));
		
		wordImage.setTexture(new Texture(Gdx.files.internal("flashcards/"+filename+".png")));
		System.out.println("category = " + category);
		// Flag and country images are drawn at 1.5x. The offset subtracts half the scaled size so
		// the image keeps its position.
		if (category.contentEquals("Flags") || category.contentEquals("Countries")) {	
			System.out.println("rescaling flags");
			wordImage.setScale(1.5f);
			wordImage.setPosition(viewport.getWorldWidth()*0.5f-wordImage.getWidth()/2*1.5f,viewport.getWorldHeight()*0.687f-wordImage.getHeight()/2*1.5f);
		} else {
			wordImage.setPosition(viewport.getWorldWidth()*0.5f-wordImage.getWidth()/2,viewport.getWorldHeight()*0.687f-wordImage.getHeight()/2);
		}
		mainStage.addActor(wordImage);						  
				
		System.out.println("wordCount = " + wordCount + " word = " + charSimple+charComplex + pinyin + definition);

		// Each new card re-applies the saved mode, so a label revealed on the previous card is
		// hidden again in flip mode.
		if (prefs.getBoolean("revealMode")) {
			englishLabel.setVisible(false);
		} else {
			englishLabel.setVisible(true);
		}
		setLabels(wordCount);
		showWord();

	
	}


	/**
	 * Shows position over the chosen card count, e.g. "3/10"; callers pass the wordCount field as
	 * the parameter.
	 */
	private void setLabels(int wordCount) {
		englishLabel.setText(definition);

		progressLabel.setText(wordCount + "/" + prefs.getInteger("numCards"));


	}


	/**
	 * Builds the inclusive range of entry indices (bounds 5..9 give [5,6,7,8,9]) and shuffles it
	 * unless "alphaOn" is set, in which case cards come in index order. Here the random bounds are
	 * taken from the test-bound keys.
	 */
	private void randomizeWordList() {
		lowerTestBounds=prefs.getInteger("lowerTestBounds");
		upperTestBounds=prefs.getInteger("upperTestBounds");
		lowerRandomBounds=prefs.getInteger("lowerTestBounds");
		upperRandomBounds=prefs.getInteger("upperTestBounds");
		randomRange=upperRandomBounds-lowerRandomBounds+1;

		for (int x=lowerTestBounds;x<=upperTestBounds;x++) { 
			wordOrder.add(x);
		}

		if (prefs.getBoolean("alphaOn")==false) {
			Collections.shuffle(wordOrder); 
		}



	}

	
	/**
	 * Copies one entry's fields into the screen fields read by setupNextWord(), setLabels() and
	 * the audio listener; indexNum must be a valid index into game.hskEntry.
	 */
	private void assignEntryToLocal(int indexNum) {
		charComplex = game.hskEntry[indexNum].traditional;
		charSimple = game.hskEntry[indexNum].simplified;
		pinyin = game.hskEntry[indexNum].pinyinsymbols;
		definition = game.hskEntry[indexNum].english;
		filename = game.hskEntry[indexNum].filename;
		category=game.hskEntry[indexNum].category;
		specialpronunciation=game.hskEntry[indexNum].specialpronunciation;

	}

	/**
	 * End-of-deck popup for unregistered players. "gameMode" is cleared at once, so leaving by any
	 * route starts a fresh order next visit, and gameState 2 stops the home button, back key and
	 * reveal button. whiteDot covers the whole world at 80% opacity behind the popup and its two
	 * buttons.
	 */
	private void showCongratulationsBuy() {

		prefs.putBoolean("gameMode",false);
		prefs.flush();
		gameState=2;
		playSound(3); 
		whiteDot = new BaseActor();
		whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteDot.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteDot.setColor(1,1,1,0.8f);
		whiteDot.setPosition(viewport.getWorldWidth()*0.5f-whiteDot.getWidth()/2,viewport.getWorldHeight()*0.5f-whiteDot.getHeight()/2);
		mainStage.addActor(whiteDot);
		congratulationsPopup = new BaseActor();
		congratulationsPopup.setTexture(new Texture(Gdx.files.internal("popups/congratsbuy.png")));
		congratulationsPopup.setPosition(viewport.getWorldWidth()*0.5f-congratulationsPopup.getWidth()/2,viewport.getWorldHeight()*0.6f-congratulationsPopup.getHeight()/2);
		mainStage.addActor(congratulationsPopup);
		congratsHomeButton = new BaseActor();
		congratsHomeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
		congratsHomeButton.setPosition(viewport.getWorldWidth()*0.3f-congratsHomeButton.getWidth()/2,viewport.getWorldHeight()*0.35f-congratsHomeButton.getHeight()/2);
		mainStage.addActor(congratsHomeButton);	
		congratsUnlockButton = new BaseActor();
		congratsUnlockButton.setTexture(new Texture(Gdx.files.internal("buttons/unlockallbutton.png")));
		congratsUnlockButton.setPosition(viewport.getWorldWidth()*0.7f-congratsUnlockButton.getWidth()*0.7f,viewport.getWorldHeight()*0.35f-congratsUnlockButton.getHeight()/2);
		mainStage.addActor(congratsUnlockButton);			

		// Releases each popup texture before going to the main screen, since dispose() does not
		// cover these actors.
		congratsHomeButton.addListener(new ClickListener(){
			    public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					congratulationsPopup.region.getTexture().dispose();
					congratulationsPopup.remove();
					congratsHomeButton.region.getTexture().dispose();
					congratsHomeButton.remove();
					congratsUnlockButton.region.getTexture().dispose();
					congratsUnlockButton.remove();
					whiteDot.region.getTexture().dispose();
					whiteDot.remove();
					playSound(10);
					game.setScreen(new MainScreen(game));
					return false; }});	

		// Starts the platform purchase; the buyTimer task detects the resulting registration and
		// finishes the unlock.
		congratsUnlockButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x,
											float y, int pointer, int button) {

				playSound(10);
				appRated=true;
				prefs.putBoolean("appRated",true);
				prefs.flush();
				game.purchaseServices.initiatePurchase();
				return false; }});					

	}	

	/**
	 * Same layout and state changes as the buy popup, shown to registered players, with a rate
	 * button in place of the unlock button.
	 */
	private void showCongratulationsRate() {
	
		prefs.putBoolean("gameMode",false);
		prefs.flush();
		gameState=2;
		playSound(3); 
		whiteDot = new BaseActor();
		whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteDot.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteDot.setColor(1,1,1,0.8f);
		whiteDot.setPosition(viewport.getWorldWidth()*0.5f-whiteDot.getWidth()/2,viewport.getWorldHeight()*0.5f-whiteDot.getHeight()/2);
		mainStage.addActor(whiteDot);
		congratulationsPopup = new BaseActor();
		congratulationsPopup.setTexture(new Texture(Gdx.files.internal("popups/congratsrate.png")));
		congratulationsPopup.setPosition(viewport.getWorldWidth()*0.5f-congratulationsPopup.getWidth()/2,viewport.getWorldHeight()*0.6f-congratulationsPopup.getHeight()/2);
		mainStage.addActor(congratulationsPopup);
		congratsHomeButton = new BaseActor();
		congratsHomeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
		congratsHomeButton.setPosition(viewport.getWorldWidth()*0.3f-congratsHomeButton.getWidth()/2,viewport.getWorldHeight()*0.35f-congratsHomeButton.getHeight()/2);
		mainStage.addActor(congratsHomeButton);	
		congratsRateButton = new BaseActor();
		congratsRateButton.setTexture(new Texture(Gdx.files.internal("buttons/rateapp.png")));
		congratsRateButton.setPosition(viewport.getWorldWidth()*0.7f-congratsRateButton.getWidth()*0.7f,viewport.getWorldHeight()*0.35f-congratsRateButton.getHeight()/2);
		mainStage.addActor(congratsRateButton);			

		congratsHomeButton.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
					congratulationsPopup.region.getTexture().dispose();
					congratulationsPopup.remove();
					congratsHomeButton.region.getTexture().dispose();
					congratsHomeButton.remove();
					congratsRateButton.region.getTexture().dispose();
					congratsRateButton.remove();
					whiteDot.region.getTexture().dispose();
					whiteDot.remove();
					playSound(10);
					game.setScreen(new MainScreen(game));
					return false; }});	

		// Records "appRated" and opens the app's store page through Gdx.net.openURI; the popup
		// stays up.
		congratsRateButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x,
											float y, int pointer, int button) {

				playSound(10);
				appRated=true;
				prefs.putBoolean("appRated",true);
				prefs.flush();
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=fun.english.flashcards");
				return false; }});	
				
	}			

	private void showGreatJob() {
	
	} 

	/**
	 * gameState 3 blocks the home button, back key and reveal while the confirmation is up. Each
	 * call creates fresh actors with their own listeners, and the fields always point at the
	 * latest set.
	 */
	private void showHomeConfirm() {
		this.gameState=3;
		whiteDot = new BaseActor();
		whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteDot.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteDot.setColor(1,1,1,0.8f);
		whiteDot.setPosition(viewport.getWorldWidth()*0.5f-whiteDot.getWidth()/2,viewport.getWorldHeight()*0.5f-whiteDot.getHeight()/2);
		mainStage.addActor(whiteDot);
		exitToMainPopup = new BaseActor();
		exitToMainPopup.setTexture(new Texture(Gdx.files.internal("popups/exittomain.png")));
		exitToMainPopup.setPosition(viewport.getWorldWidth()*0.5f-exitToMainPopup.getWidth()/2,viewport.getWorldHeight()*0.6f-exitToMainPopup.getHeight()/2);
		mainStage.addActor(exitToMainPopup);

		noExitButton = new BaseActor();
		noExitButton.setTexture(new Texture(Gdx.files.internal("buttons/nobutton.png")));
		noExitButton.setPosition(viewport.getWorldWidth()*0.3f-noExitButton.getWidth()/2,viewport.getWorldHeight()*0.45f-noExitButton.getHeight()/2);
		mainStage.addActor(noExitButton);	

		yesExitButton = new BaseActor();
		yesExitButton.setTexture(new Texture(Gdx.files.internal("buttons/yesbutton.png")));
		yesExitButton.setPosition(viewport.getWorldWidth()*0.7f-yesExitButton.getWidth()/2,viewport.getWorldHeight()*0.45f-yesExitButton.getHeight()/2);
		mainStage.addActor(yesExitButton);	
		
		// Closes the popup, restores gameState 1 and clears backTapped so the back key works
		// again; the current card and position are kept.
		noExitButton.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x,
											float y, int pointer, int button) {
				playSound(10);
				whiteDot.remove();
				whiteDot.region.getTexture().dispose();	
				exitToMainPopup.remove();
				exitToMainPopup.region.getTexture().dispose();
				noExitButton.remove();
				noExitButton.region.getTexture().dispose();	
				yesExitButton.remove();
				yesExitButton.region.getTexture().dispose();			
				backTapped=false;
				gameState=1;		
				return false; }});	

		// Clears "gameMode" so the next visit reshuffles instead of resuming, then disposes the
		// popup textures and leaves.
		yesExitButton.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x,
											float y, int pointer, int button) {
											
				playSound(10);
				prefs.putBoolean("gameMode",false);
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
			}});	
					
	}

	/**
	 * Actors are added in drawing order, so the 40%-opacity background goes first and everything
	 * else draws over it. Two pairs share a position (sound on/off and flip/review mode), and each
	 * pair shows and enables only the member that matches the saved preference.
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

		background = new BaseActor();
		background.setColor(1, 1, 1, 0.4f);
		background.setTexture(new Texture(Gdx.files.internal("backgrounds/bg02.png")));
		background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()); //Set the size 
		mainStage.addActor(background);
		

		homeButton.setTexture(new Texture(Gdx.files.internal("buttons/homebutton.png")));
		homeButton.setPosition(viewport.getWorldWidth()*0.12f-homeButton.getWidth()/2,viewport.getWorldHeight()*0.93f-homeButton.getHeight()/2);
		mainStage.addActor(homeButton);

		soundOnButton.setTexture(new Texture(Gdx.files.internal("buttons/soundonbutton.png")));
		soundOnButton.setPosition(viewport.getWorldWidth()*0.31f-homeButton.getWidth()/2,viewport.getWorldHeight()*0.93f-homeButton.getHeight()/2);
		mainStage.addActor(soundOnButton);

		soundOffButton.setTexture(new Texture(Gdx.files.internal("buttons/soundoffbutton.png")));
		soundOffButton.setPosition(viewport.getWorldWidth()*0.31f-homeButton.getWidth()/2,viewport.getWorldHeight()*0.93f-homeButton.getHeight()/2);
		mainStage.addActor(soundOffButton);
		if (prefs.getBoolean("noSound")==false) {
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
			soundOffButton.setTouchable(Touchable.disabled); }
		else {
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
			soundOnButton.setTouchable(Touchable.disabled); }

		// Placeholder text; setLabels() overwrites it and the English label's text when
		// setupNextWord() runs.
		progressLabel = new Label("Words Left: 10",newPinyinStyle);
		progressLabel.setAlignment(1);
		progressLabel.setPosition(viewport.getWorldWidth()*0.62f-progressLabel.getWidth()/2,viewport.getWorldHeight()*0.93f-progressLabel.getHeight()/2);
		progressLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(progressLabel);
		
		
		englishLabel = new Label("test",newPinyinStyle);
		englishLabel.setAlignment(1);
		englishLabel.setPosition(viewport.getWorldWidth()*0.5f-englishLabel.getWidth()/2,viewport.getWorldHeight()*0.44f-englishLabel.getHeight()/2);
		englishLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(englishLabel);
		
		audioButton.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudiobutton.png")));
		audioButton.setPosition(viewport.getWorldWidth()*0.12f-audioButton.getWidth()/2,viewport.getWorldHeight()*0.23f-audioButton.getHeight()/2);
		mainStage.addActor(audioButton);

		// Each overlay starts fully transparent and untouchable, so taps reach audioButton beneath
		// it; the audio listener animates its alpha.
		audioButtonAnim1.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim1.png")));
		audioButtonAnim1.setColor(1,1,1,0.0f);
		audioButtonAnim1.setPosition(viewport.getWorldWidth()*0.12f-audioButtonAnim1.getWidth()/2,viewport.getWorldHeight()*0.23f-audioButtonAnim1.getHeight()/2);
		mainStage.addActor(audioButtonAnim1);
		audioButtonAnim1.setTouchable(Touchable.disabled);
		
		audioButtonAnim2.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim2.png")));
		audioButtonAnim2.setColor(1,1,1,0.0f);
		audioButtonAnim2.setPosition(viewport.getWorldWidth()*0.12f-audioButtonAnim2.getWidth()/2,viewport.getWorldHeight()*0.23f-audioButtonAnim2.getHeight()/2);
		mainStage.addActor(audioButtonAnim2);	
		audioButtonAnim2.setTouchable(Touchable.disabled);
		
		audioButtonAnim3.setTexture(new Texture(Gdx.files.internal("buttons/playchineseaudioanim3.png")));
		audioButtonAnim3.setColor(1,1,1,0.0f);
		audioButtonAnim3.setPosition(viewport.getWorldWidth()*0.12f-audioButtonAnim3.getWidth()/2,viewport.getWorldHeight()*0.23f-audioButtonAnim3.getHeight()/2);
		mainStage.addActor(audioButtonAnim3);		
		audioButtonAnim3.setTouchable(Touchable.disabled);	

		audioErrorButton.setTexture(new Texture(Gdx.files.internal("buttons/audiohelpbutton.png")));
		audioErrorButton.setPosition(viewport.getWorldWidth()*0.12f-audioErrorButton.getWidth()/2,viewport.getWorldHeight()*0.23f-audioErrorButton.getHeight()/2);
		mainStage.addActor(audioErrorButton);	
		
		// Must run after both audioButton and audioErrorButton have textures, since it picks which
		// of the two to show.
		updateAudioButtons();
		
		prevButton.setTexture(new Texture(Gdx.files.internal("buttons/previousbutton.png")));
		prevButton.setPosition(viewport.getWorldWidth()*0.18f-prevButton.getWidth()/2,viewport.getWorldHeight()*0.10f-prevButton.getHeight()/2);
		mainStage.addActor(prevButton);

		nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
		nextButton.setPosition(viewport.getWorldWidth()*0.82f-prevButton.getWidth()/2,viewport.getWorldHeight()*0.10f-prevButton.getHeight()/2);
		mainStage.addActor(nextButton);

		revealButton.setTexture(new Texture(Gdx.files.internal("buttons/revealbutton.png")));
		revealButton.setPosition(viewport.getWorldWidth()*0.5f-revealButton.getWidth()/2,viewport.getWorldHeight()*0.10f-revealButton.getHeight()/2);
		mainStage.addActor(revealButton);
		revealButton.setVisible(true);
						
		revealModeOnButton.setTexture(new Texture(Gdx.files.internal("buttons/flipmode.png")));
		revealModeOnButton.setPosition(viewport.getWorldWidth()*0.88f-revealModeOnButton.getWidth()/2,viewport.getWorldHeight()*0.93f-revealModeOnButton.getHeight()/2);
		mainStage.addActor(revealModeOnButton);

		revealModeOffButton.setTexture(new Texture(Gdx.files.internal("buttons/reviewmode.png")));
		revealModeOffButton.setPosition(viewport.getWorldWidth()*0.88f-revealModeOffButton.getWidth()/2,viewport.getWorldHeight()*0.93f-revealModeOffButton.getHeight()/2);
		mainStage.addActor(revealModeOffButton);		
		
		if (prefs.getBoolean("revealMode")) {
			revealModeOnButton.setVisible(true);
			revealModeOffButton.setVisible(false);
			revealModeOffButton.setTouchable(Touchable.disabled); 
			revealButton.setVisible(true);}
		else {
			revealModeOnButton.setVisible(false);
			revealModeOffButton.setVisible(true);
			revealModeOnButton.setTouchable(Touchable.disabled); 
			revealButton.setVisible(false);}
										
	}
	
	/**
	 * The two buttons share a spot; the one matching isEnglishSupported() is shown and touchable,
	 * and the other is hidden and untouchable. It runs again after a successful re-initialisation.
	 */
	private void updateAudioButtons() {
		if (game.soundServices.isEnglishSupported()) {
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
	
	/**
	 * Sets state to audioEngineState so the card buttons ignore taps while this popup is open; the
	 * backdrop starts at alpha 0 and tints to 60% over 0.4 s.
	 */
	private void showAudioMessagePopup() {
		System.out.println("entering audiomessage");
		state=audioEngineState;
		 
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteBackground.setColor(1,1,1,0);
		mainStage.addActor(whiteBackground);
		whiteBackground.addAction(fadeOut(0));
		whiteBackground.addAction(color(new Color(1,1,1,0.6f),0.4f));

		audioEnginePopup = new BaseActor();
		audioEnginePopup.setTexture(new Texture(Gdx.files.internal("popups/audioengine.png")));
		audioEnginePopup.setPosition(viewport.getWorldWidth()/2-audioEnginePopup.getWidth()*0.5f,viewport.getWorldHeight()*0.6f-audioEnginePopup.getHeight()/2);
		mainStage.addActor(audioEnginePopup);

		audioEngineCloseButton = new BaseActor();
		audioEngineCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/closebutton.png")));
		audioEngineCloseButton.setPosition(viewport.getWorldWidth()*0.35f-audioEngineCloseButton.getWidth()*0.5f,viewport.getWorldHeight()*0.6f-audioEngineCloseButton.getHeight()/2-audioEnginePopup.getHeight()*0.6f);
		mainStage.addActor(audioEngineCloseButton);	

		audioEngineReInitButton = new BaseActor();
		audioEngineReInitButton.setTexture(new Texture(Gdx.files.internal("buttons/reinitaudiobutton.png")));
		audioEngineReInitButton.setPosition(viewport.getWorldWidth()*0.65f-audioEngineReInitButton.getWidth()*0.5f,viewport.getWorldHeight()*0.6f-audioEngineReInitButton.getHeight()/2-audioEnginePopup.getHeight()*0.6f);
		mainStage.addActor(audioEngineReInitButton);	
		
		audioEngineCloseButton.addListener(new ClickListener(){
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
											playSound(10);
											closeAudioMessagePopup();
											return false;						
				}});
		
		audioEngineReInitButton.addListener(new ClickListener(){	
				public boolean touchDown (InputEvent event, float x,
										  float y, int pointer, int button) {
											playSound(10);
											//re-initialise the engine, then check support after a short wait
											game.soundServices.reInitAudioEngine();
											// The 500 ms wait runs on its own thread so the render
											// loop keeps going; the support check and all actor
											// and texture work are posted back through
											// Gdx.app.postRunnable because they must happen on the
											// render thread.
											new Thread(new Runnable() {
														   public void run() {
															   long time = System.currentTimeMillis();
															   while (System.currentTimeMillis() < time + 500) { 
															   }
															   Gdx.app.postRunnable(new Runnable() {
																		
																					@Override
																					public void run() {
																							// On success, a message image fades in over 0.5 s,
																							// holds for 1 s, fades out over 0.5 s and removes
																							// itself, then the popup closes and the audio
																							// buttons update. On failure only a log line is
																							// written, and the popup stays open for another try.
																							if (game.soundServices.isEnglishSupported()) {
																								System.out.println("audio success");
																								BaseActor thankyou = new BaseActor();
																								thankyou.setTexture(new Texture(Gdx.files.internal("misc/success.png")));
																								thankyou.setPosition(viewport.getWorldWidth()*0.5f-thankyou.getWidth()/2,viewport.getWorldHeight()*0.75f-thankyou.getHeight()/2);
																								mainStage.addActor(thankyou);
																								thankyou.addAction(fadeOut(0));
																								playSound(3);
																								thankyou.addAction(sequence(fadeIn(0.5f),delay(1.0f),fadeOut(0.5f),removeActor()));
																								closeAudioMessagePopup();
																								updateAudioButtons();																
																							} else {
																								System.out.println("audio error");
																							}
																					}});
														   }}).start();
																	
											
								return false;						
			}});	


	}
	
	/**
	 * Returns state to normalState, then removes and disposes the four popup actors; the fields
	 * point at the latest popup's actors, so this must run once per showAudioMessagePopup().
	 */
	private void closeAudioMessagePopup() {
		state=normalState;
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
