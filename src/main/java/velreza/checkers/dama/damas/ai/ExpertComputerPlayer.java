/*
 * Expert computer opponent whose delay is AiDelays.EXPERT_BASE plus a random 0 or 1 whose odds
 * rollChance takes from EXPERT_CHANCE.
 */
package velreza.checkers.dama.damas.ai;

import velreza.checkers.dama.damas.config.AiDelays;

public class ExpertComputerPlayer extends ComputerPlayer
{
	public ExpertComputerPlayer(String name, Side side)
	{
		super("computer_expert", name, side);
	}

	@Override
	public long getDelay()
	{
		return AiDelays.EXPERT_BASE + rollChance((int)AiDelays.EXPERT_CHANCE);
	}
}
