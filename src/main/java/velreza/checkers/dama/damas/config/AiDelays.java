package velreza.checkers.dama.damas.config;

/**
 * Computer delays in seconds (a base plus 1 with chance 1/CHANCE), texture ids and the rating
 * prompt's timing.
 */
public class AiDelays
{
	public static final double EASY_CHANCE = 2;
	public static final long MEDIUM_BASE = 1;
	public static final double MEDIUM_CHANCE = 2;
	public static final long HARD_BASE = 1;
	public static final double HARD_CHANCE = 3;
	public static final long EXPERT_BASE = 2;
	public static final double EXPERT_CHANCE = 4;

	public static final long DRAUGHT_TEXTURE = 1;
	public static final long QUEEN_TEXTURE = 2;

	public static final long rateFirstDelayMinutes = 60;
	public static final long rateDelayHours = 48;
	public static final float rateMinRating = 4;
}
