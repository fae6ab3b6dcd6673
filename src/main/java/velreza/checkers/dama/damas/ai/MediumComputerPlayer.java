/*
 * Medium computer opponent whose delay is AiDelays.MEDIUM_BASE plus a random 0 or 1, with odds set
 * by MEDIUM_CHANCE through rollChance.
 */
package velreza.checkers.dama.damas.ai;

import velreza.checkers.dama.damas.config.AiDelays;

public class MediumComputerPlayer extends ComputerPlayer
{
	public MediumComputerPlayer(String name, Side side)
	{
		super("computer_medium", name, side);
	}

	@Override
	public long getDelay()
	{
		return AiDelays.MEDIUM_BASE + rollChance((int)AiDelays.MEDIUM_CHANCE);
	}

}
