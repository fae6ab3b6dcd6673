/*
 * Easy computer opponent whose delay is 1 plus a random 0 or 1 drawn from AiDelays.EASY_CHANCE
 * through rollChance.
 */
package velreza.checkers.dama.damas.ai;

import velreza.checkers.dama.damas.config.AiDelays;

public class EasyComputerPlayer extends ComputerPlayer
{
	public EasyComputerPlayer(String name, Side side)
	{
		super("computer_easy", name, side);
	}

	@Override
	public long getDelay()
	{
		return 1L + rollChance((int)AiDelays.EASY_CHANCE);
	}
}
