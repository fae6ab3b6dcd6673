/*
 * Hard computer opponent whose delay is AiDelays.HARD_BASE plus a random 0 or 1, with odds set by
 * HARD_CHANCE.
 */
package velreza.checkers.dama.damas.ai;

import velreza.checkers.dama.damas.config.AiDelays;

public class HardComputerPlayer extends ComputerPlayer
{
	public HardComputerPlayer(String name, Side side)
	{
		super("computer_hard", name, side);
	}

	@Override
	public long getDelay()
	{
		return AiDelays.HARD_BASE + rollChance((int)AiDelays.HARD_CHANCE);
	}
}
