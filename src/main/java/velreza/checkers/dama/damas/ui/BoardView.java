package velreza.checkers.dama.damas.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.board.Geometry;
import velreza.checkers.dama.damas.board.Point2;
import velreza.checkers.dama.damas.config.AiDelays;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.settings.picker.BoardTheme;

/**
 * Stand-in for the game's renderer: draws the chosen BoardTheme with its dark squares, the pieces
 * at their world positions (white lightened, black darkened, queens with a gold mark), the
 * selected piece and the cells its moves end on, and turns taps into cells.
 */
public class BoardView extends View {

    private static final ColorFilter WHITE_PIECE = new LightingColorFilter(0xFFFFFF, 0x808080);
    private static final ColorFilter BLACK_PIECE = new LightingColorFilter(0x404040, 0);

    private final GameActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable board;
    private Drawable draught;

    public BoardView(GameActivity activity) {
        super(activity);
        this.activity = activity;
        loadTheme();
    }

    public void loadTheme() {
        BoardTheme theme = BoardTheme.fromIndex(GameSettings.getInt(getContext(), "board_theme", 0));
        board = ContextCompat.getDrawable(getContext(), theme.boardDrawable());
        draught = ContextCompat.getDrawable(getContext(), theme.draughtDrawable()).mutate();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Game game = activity.getGame();
        int rows = game.getBoard().getSize();
        float cell = getWidth() / (float) rows;
        board.setBounds(0, 0, getWidth(), getWidth());
        board.draw(canvas);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < rows; column++) {
                paint.setStyle(game.getRules().isDarkSquare(row, column) ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(0x66000000);
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Player player : new Player[]{game.getCurrent(), game.getOpponent(game.getCurrent())}) {
            for (Entity entity : player.getEntities()) {
                PointF position = entity.getWorldPosition();
                float x = position.x * getWidth();
                float y = position.y * getWidth();
                if (entity.isSelected()) {
                    paint.setColor(0xAAFFEB3B);
                    canvas.drawCircle(x, y, cell * 0.5f, paint);
                    paint.setColor(0xCC00C853);
                    for (Path move : player.getMovesFor(entity)) {
                        PointF end = Geometry.toWorldPosition(move.getEndPoint(), rows);
                        canvas.drawCircle(end.x * getWidth(), end.y * getWidth(), cell * 0.2f, paint);
                    }
                }
                draught.setColorFilter(entity.isWhite() ? WHITE_PIECE : BLACK_PIECE);
                draught.setBounds((int) (x - cell * 0.4f), (int) (y - cell * 0.4f), (int) (x + cell * 0.4f), (int) (y + cell * 0.4f));
                draught.draw(canvas);
                if (entity.getTextureId() == AiDelays.QUEEN_TEXTURE) {
                    paint.setColor(0xFFFFC107);
                    canvas.drawCircle(x, y, cell * 0.15f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) activity.getGame().getBoard().getSize();
            Point position = new Point((int) (event.getX() / cell), (int) (event.getY() / cell));
            activity.onCellTapped(new Point2(position, activity.getGame().getBoard()));
        }
        return true;
    }
}
