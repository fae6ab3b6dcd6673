package velreza.checkers.dama.damas.events;

public class TurnEndEvent
{
}
