/*
 * Each run advances the screen's sprite, counts a tick and lowers remaining by step/12. Once ticks
 * reaches 30 it starts the main app or stops, then finishes. Every run repaints immediately.
 */
package VelleVel;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
	 	private GameScreen game;
	    public GameTimerTask(GameScreen game)
	    {
	    	this.game = game;
	    }
	    
	    public final void run()
	    {
	    	game.animSprite.nextFrame();
	    	
	        ++this.game.ticks;
	        this.game.remaining -= this.game.step / 12;
	        if (this.game.ticks >= 30) {

				if(game.inMain)
					this.game.midlet.startMainApp();
				else
					this.game.midlet.midpStop();
				this.game.finish();
			}
	        this.game.repaint();
	        this.game.serviceRepaints();
	    }
}
