/*
 * Base for computer opponents: reports itself as a computer and turns a probability code into a
 * random extra delay of 0 or 1.
 */
package velreza.checkers.dama.damas.ai;

public abstract class ComputerPlayer extends Player
{

	ComputerPlayer(String type, String name, Side side)
	{
		super(type, side, name);
	}

	public abstract long getDelay();

	@Override
	public boolean isComputer()
	{
		return true;
	}

	/**
	 * Code n from 2 to 4 yields 1 with odds 1 in n, code 1 always yields 1, and any other code
	 * yields 0.
	 */
	public long rollChance(int probability)
	{
		switch(probability)
		{
		case 0:
			return 0L;
		case 1:
			return 1L;
		case 2:
			return this.random.nextInt(2) == 0 ? 1 : 0;
		case 3:
			return this.random.nextInt(3) == 0 ? 1 : 0;
		case 4:
			return this.random.nextInt(4) == 0 ? 1 : 0;
		default:
			return 0L;
		}
	}
}
