/*
 * Builds computer opponents from a type string, giving each one either a localized difficulty name
 * or a caller-given name. copy rebuilds a player with the same type, name and side. Unrecognised
 * type strings become the easy opponent.
 */
package velreza.checkers.dama.damas.ai;

import android.content.Context;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ai.Player.Side;

public class PlayerFactory
{
	public static ComputerPlayer create(Context context, String opponent, Side side)
	{
		switch(opponent)
		{
		// Because default shares the easy branch, any unknown opponent string yields an
		// EasyComputerPlayer instead of failing.
		default:
		case "computer_easy":
			return new EasyComputerPlayer(context.getString(R.string.computer_player_easy), side);
		case "computer_medium":
			return new MediumComputerPlayer(context.getString(R.string.computer_player_medium), side);
		case "computer_hard":
			return new HardComputerPlayer(context.getString(R.string.computer_player_hard), side);
		case "computer_expert":
			return new ExpertComputerPlayer(context.getString(R.string.computer_player_expert), side);
		}
	}

	public static ComputerPlayer createNamed(String type, String name, Side side)
	{
		switch(type)
		{
		default:
		case "computer_easy":
			return new EasyComputerPlayer(name, side);
		case "computer_medium":
			return new MediumComputerPlayer(name, side);
		case "computer_hard":
			return new HardComputerPlayer(name, side);
		case "computer_expert":
			return new ExpertComputerPlayer(name, side);
		}
	}

	/**
	 * Creates a new player with the same type, name and side as the given one.
	 *
	 * @param player Player instance to be copied.
	 *
	 * @return New Player instance.
	 */
	public static Player copy(Player player)
	{
		// Computers are rebuilt through createNamed so the copy keeps its difficulty subclass and
		// its delay rule; humans use the copy constructor. In neither case are pieces, moves or
		// selection carried over.
		if(player.isComputer())
		{
			return PlayerFactory.createNamed(player.getType(), player.getName(), player.getSide());
		}
		else
		{
			return new Player(player);
		}
	}
}
