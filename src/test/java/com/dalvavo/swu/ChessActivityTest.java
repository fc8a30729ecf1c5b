/*
 * Robolectric tests for the two screens. They drive the chess screen only through taps on its
 * squares, labels and buttons. Board state is read back from each square's piece letter, color,
 * mark visibility and tint. Each test builds fresh activities, but the clipboard lasts within a
 * test, so a game shared by one activity is loaded by the next one started.
 */
package com.dalvavo.swu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChessActivityTest {
	
	/**
	 * Squares reach their final positions only after a delayed step, as the board test shows.
	 * Idling the main looper for one second makes every later check see the finished layout.
	 */
	private ChessActivity start() {
		ChessActivity a = Robolectric.buildActivity(ChessActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return a;
	}
	
	/**
	 * Matches by the square's col() and row joined as text: 'e' and 4 give "e4". An unknown name
	 * fails the test with that name.
	 */
	private ChessActivity.Chess.Square sq(ChessActivity a, String name) {
		for (ChessActivity.Chess.Square s : a.squares)
			if (("" + s.col() + s.row).equals(name)) return s;
		throw new AssertionError(name);
	}
	
	// Taps the named squares in turn, as a user does.
	private void tap(ChessActivity a, String names) {
		// Each tap's effect depends on the taps before it. The first tap selects a piece and the
		// next moves it, so the names must come in the order a user would tap them.
		for (String name : names.split(" ")) sq(a, name).performClick();
	}
	
	// What stands on a square: a white piece's letter, a black one's in lower case, or a space.
	private char at(ChessActivity a, String name) {
		ChessActivity.Chess.Square s = sq(a, name);
		// Black pieces are the ones colored gray.
		return s.color == Color.GRAY ? Character.toLowerCase(s.piece) : s.piece;
	}
	
	private String board(ChessActivity a) {
		String out = "";
		// Squares run from a8 to h1, so the 64 characters read rank 8 first, as START does.
		for (ChessActivity.Chess.Square s : a.squares) out += at(a, "" + s.col() + s.row);
		return out;
	}
	
	// The squares whose mark shows, from a8 to h1.
	private String marked(ChessActivity a) {
		String out = "";
		for (ChessActivity.Chess.Square s : a.squares)
			if (s.mark.getVisibility() == View.VISIBLE) out += " " + s.col() + s.row;
		return out.trim();
	}
	
	private void assertTint(int color, ImageView v) {
		// Relies on color filters with the same color and SRC_ATOP mode comparing equal.
		assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), v.getColorFilter());
	}
	
	private LinearLayout moves(ChessActivity a) {
		return a.findViewById(R.id.moves);
	}
	
	private String labels(ChessActivity a) {
		String out = "";
		// Each label carries its own leading " | ", so joining them gives " | 1. e4 | e5".
		for (int i = 0; i < moves(a).getChildCount(); i++) out += ((TextView) moves(a).getChildAt(i)).getText();
		return out;
	}
	
	private int labelColor(ChessActivity a, int i) {
		return ((TextView) moves(a).getChildAt(i)).getCurrentTextColor();
	}
	
	private ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	/**
	 * Rank 8 (black's back rank) first, then black pawns, 32 spaces for ranks 6 to 3, white pawns,
	 * and white's back rank.
	 */
	private static final String START = "rnbqkbnrpppppppp" + " ".repeat(32) + "PPPPPPPPRNBQKBNR";
	
	@Test
	public void launcherOpensHomeAndItsButtonOpensTheChessScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalvavo.swu");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		Button play = home.findViewById(R.id.play);
		assertEquals("Play", play.getText().toString());
		play.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ChessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
		// No idling here, yet the board already matches START, so pieces are set before the
		// delayed placement.
		ChessActivity chess = Robolectric.buildActivity(ChessActivity.class, next).setup().get();
		assertEquals(START, board(chess));
	}
	
	@Test
	public void backReturnsHomeAndClosesTheChessScreen() {
		ChessActivity a = start();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
	
	@Test
	public void boardIsAnEightByEightCheckerboardPlacedASecondAfterStart() {
		ChessActivity a = Robolectric.buildActivity(ChessActivity.class).setup().get();
		int size = sq(a, "a8").size;
		// Before idling, h1 is not yet seven squares across.
		assertNotEquals(7f * size, sq(a, "h1").getX(), 0);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(64, a.squares.size());
		for (ChessActivity.Chess.Square s : a.squares) {
			// A8 (col 1, row 8) sits at (0, 0); h1 sits at (7·size, 7·size).
			assertEquals(size * (s.col - 1), s.getX(), 0);
			assertEquals(size * (8 - s.row), s.getY(), 0);
			// An odd col+row sum is white: a1 gives 1+1=2, which is even, so it is blue.
			assertEquals((s.col + s.row) % 2 == 1 ? Color.WHITE : Color.BLUE, s.bgColor);
			assertEquals(s.color == Color.GRAY ? 180 : 0, s.pc.getRotation(), 0);
		}
		assertEquals(START, board(a));
	}
	
	@Test
	public void pawnStepsTwiceOnlyFromItsStartTakesDiagonallyAndBecomesAQueenOnTheLastRow() {
		ChessActivity a = start();
		tap(a, "e2");
		// The yellow tint marks a plain step onto an empty square.
		assertEquals("e4 e3", marked(a));
		assertTint(Color.YELLOW, sq(a, "e4").mark);
		// After the e4 and d5 moves, the pawn on e4 is off its start rank. It offers only the step
		// to e5 and the red capture on d5, with no double step.
		tap(a, "e4 d7 d5 e4");
		assertEquals("d5 e5", marked(a));
		assertTint(Color.RED, sq(a, "d5").mark);
		ChessActivity b = start();
		// Plies are h4 g5 hxg5 h6 gxh6 a6 h7 a5 hxg8. The last one lands on rank 8, and the pawn
		// becomes a queen while its label stays "hxg8".
		tap(b, "h2 h4 g7 g5 h4 g5 h7 h6 g5 h6 a7 a6 h6 h7 a6 a5 h7 g8");
		assertEquals('Q', at(b, "g8"));
		assertEquals(" | 1. h4 | g5 | 2. hxg5 | h6 | 3. gxh6 | a6 | 4. h7 | a5 | 5. hxg8", labels(b));
	}
	
	@Test
	public void knightQueenAndKingMarkTheirSquaresAndOtherTapsMoveNothing() {
		ChessActivity a = start();
		tap(a, "g1");
		assertEquals("f3 h3", marked(a));
		// Marking adds no views; the board keeps its 64 children.
		assertEquals(64, ((LinearLayout) a.findViewById(R.id.board)).getChildCount());
		tap(a, "e2 e4 e7 e5 d1 h5 a7 a6");
		// With white to move, tapping empty e6 and then black's pawn on a6 moves nothing and adds
		// no label.
		tap(a, "e6 a6");
		assertEquals(" | 1. e4 | e5 | 2. Qh5 | a6", labels(a));
		assertEquals('p', at(a, "a6"));
		tap(a, "h5");
		// Queen rays stop at the first piece. Enemy pieces such as f7 and e5 are marked red, and
		// own pieces such as h2 are left out.
		assertEquals("f7 h7 g6 h6 e5 f5 g5 g4 h4 f3 h3 e2 d1", marked(a));
		assertTint(Color.RED, sq(a, "f7").mark);
		assertTint(Color.RED, sq(a, "e5").mark);
		tap(a, "e1");
		// Only the squares freed by the pawn and the queen are open; the bishop on f1 and the
		// pawns on d2 and f2 block the rest.
		assertEquals("e2 d1", marked(a));
	}
	
	@Test
	public void moveMarksTheLandingSquareAndAddsNumberedLabels() {
		ChessActivity a = start();
		tap(a, "e2 e4 e7 e5 g1 f3");
		// Piece moves take the piece's letter; pawn moves have none.
		assertEquals(" | 1. e4 | e5 | 2. Nf3", labels(a));
		assertEquals('N', at(a, "f3"));
		assertEquals(' ', at(a, "g1"));
		assertTint(Color.GREEN, sq(a, "f3").bg);
		tap(a, "g8");
		// E7 is open once its pawn has moved.
		assertEquals("e7 f6 h6", marked(a));
	}
	
	@Test
	public void captureTakesThePieceAndLabelsIt() {
		ChessActivity a = start();
		tap(a, "e2 e4 d7 d5 e4 d5 e7 e5 g1 f3 b8 c6 f3 e5");
		assertEquals(" | 1. e4 | d5 | 2. exd5 | e5 | 3. Nf3 | Nc6 | 4. Nxe5", labels(a));
		assertEquals('P', at(a, "d5"));
		assertEquals('N', at(a, "e5"));
		// Black lost its d5 and e5 pawns, leaving 14 lowercase pieces.
		assertEquals(14, board(a).replaceAll("[^a-z]", "").length());
	}
	
	@Test
	public void checkFromAnyEnemyPieceIsShownAndAMoveIntoCheckIsTakenBack() {
		ChessActivity a = start();
		tap(a, "e2 e4 a7 a6 e4 e5 f7 f5 d1 h5");
		// The queen checks along h5–g6–f7–e8, which the f-pawn's move opened. The label gains "+",
		// the phone vibrates for 200 ms, and the king's square is marked red.
		assertEquals(" | 1. e4 | a6 | 2. e5 | f5 | 3. Qh5+", labels(a));
		assertEquals(200, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(View.VISIBLE, sq(a, "e8").mark.getVisibility());
		assertTint(Color.RED, sq(a, "e8").mark);
		// A6–a5 leaves the king in check, so the move is undone and no label is added.
		tap(a, "a6 a5");
		assertEquals('p', at(a, "a6"));
		assertEquals(' ', at(a, "a5"));
		assertEquals(" | 1. e4 | a6 | 2. e5 | f5 | 3. Qh5+", labels(a));
		// Blocking on g6 ends the check, so this move stands.
		tap(a, "g7 g6");
		assertEquals('p', at(a, "g6"));
	}
	
	@Test
	public void castlingMovesKingAndRookTogetherBothWays() {
		ChessActivity a = start();
		// Castling is tapped as a king move to g1 or c8, and the rook follows by itself.
		tap(a, "e2 e4 d7 d5 g1 f3 b8 c6 f1 c4 c8 e6 e1 g1 d8 d7 a2 a3 e8 c8");
		assertEquals(" | 1. e4 | d5 | 2. Nf3 | Nc6 | 3. Bc4 | Be6 | 4. O-O | Qd7 | 5. a3 | O-O-O", labels(a));
		// The king is on c8 and the rook on d8.
		assertEquals("  kr bnr", board(a).substring(0, 8));
		// The king is on g1 and the rook on f1.
		assertEquals("RNBQ RK ", board(a).substring(56));
	}
	
	@Test
	public void castlingIsOfferedOnlyWhileTheRookHasNotMoved() {
		ChessActivity a = start();
		tap(a, "e2 e4 e7 e5 g1 f3 b8 c6 f1 c4 g8 f6 e1");
		// With f1 and g1 clear, the king is offered g1 for castling.
		assertEquals("e2 f1 g1", marked(a));
		// The rook goes to g1 and back to h1 while the knight waits on f6 and g8. Even on its home
		// square, a rook that has moved no longer allows castling.
		tap(a, "h1 g1 f6 g8 g1 h1 g8 f6 e1");
		assertEquals("e2 f1", marked(a));
	}
	
	@Test
	public void pawnThatSteppedTwoIsTakenInPassing() {
		ChessActivity a = start();
		tap(a, "e2 e4 a7 a6 e4 e5 d7 d5 e5");
		// Black's d-pawn just stepped two squares past e5, so d6 is offered for capture in
		// passing, beside the step to e6.
		assertEquals("d6 e6", marked(a));
		tap(a, "d6");
		assertEquals('P', at(a, "d6"));
		// The taken pawn is removed from d5, not from the landing square.
		assertEquals(' ', at(a, "d5"));
	}
	
	@Test
	public void rotateTurnsTheBoardAfterEachMove() {
		ChessActivity a = start();
		a.findViewById(R.id.rotate).performClick();
		tap(a, "e2 e4");
		// The board turns another 180 degrees after every move, so the angle adds up rather than
		// resetting.
		assertEquals(180, a.findViewById(R.id.board).getRotation(), 0);
		tap(a, "e7 e5");
		assertEquals(360, a.findViewById(R.id.board).getRotation(), 0);
	}
	
	@Test
	public void backwardAndForwardReplayOneMoveWithTheCurrentLabelGreen() {
		ChessActivity a = start();
		tap(a, "e2 e4 e7 e5");
		View backward = a.findViewById(R.id.backward), forward = a.findViewById(R.id.forward);
		assertTrue(backward.isShown() && forward.isShown() && moves(a).isShown());
		backward.performClick();
		assertEquals('p', at(a, "e7"));
		assertEquals('P', at(a, "e4"));
		// After one step back, the label for the position shown (1. e4) is green and the rest are
		// white.
		assertEquals(Color.GREEN, labelColor(a, 0));
		assertEquals(Color.WHITE, labelColor(a, 1));
		forward.performClick();
		assertEquals('p', at(a, "e5"));
		assertEquals(Color.WHITE, labelColor(a, 0));
		assertEquals(Color.GREEN, labelColor(a, 1));
		backward.performClick();
		backward.performClick();
		tap(a, "d2");
		// Two steps back return to the start with white to move, so the pawn offers its double
		// step again.
		assertEquals("d4 d3", marked(a));
	}
	
	@Test
	public void tappingALabelReplaysToItAndANewMoveDropsTheLaterOnes() {
		ChessActivity a = start();
		tap(a, "e2 e4 e7 e5 g1 f3");
		assertTrue(moves(a).getChildAt(0).isShown());
		// The first label replays the game to just after 1. e4.
		moves(a).getChildAt(0).performClick();
		assertEquals('p', at(a, "e7"));
		assertEquals('N', at(a, "g1"));
		tap(a, "d7 d5");
		// A move from an earlier position drops the later labels, and the new one becomes the
		// current, green label.
		assertEquals(" | 1. e4 | d5", labels(a));
		assertEquals(Color.GREEN, labelColor(a, 1));
	}
	
	@Test
	public void shareCopiesTheGameWhichANewChessScreenLoads() {
		ChessActivity a = start();
		tap(a, "e2 e4 e7 e5");
		View share = a.findViewById(R.id.share);
		assertTrue(share.isShown());
		share.performClick();
		// Clipboard text is the marker followed by the ids of the from and to squares of each ply,
		// in order.
		assertEquals("🔱" + sq(a, "e2").id + sq(a, "e4").id + sq(a, "e7").id + sq(a, "e5").id,
				clipboard().getText().toString());
		assertEquals("Game data copied to clipboard.\nSend it to your friends!", ShadowToast.getTextOfLatestToast());
		ChessActivity b = start();
		// The new screen reads the clipboard on start and replays the game to the same board and
		// labels.
		assertEquals(" | 1. e4 | e5", labels(b));
		assertEquals(board(a), board(b));
	}
	
	@Test
	public void startLoadsAClipboardGameOnlyWithItsMarker() {
		ChessActivity a = start();
		String game = "" + sq(a, "e2").id + sq(a, "e4").id + sq(a, "d7").id + sq(a, "d5").id
				+ sq(a, "e4").id + sq(a, "d5").id;
		clipboard().setPrimaryClip(ClipData.newPlainText("clipboard", game));
		// Text without the leading marker is ignored, and the game starts from the opening
		// position.
		assertEquals(START, board(start()));
		clipboard().setPrimaryClip(ClipData.newPlainText("clipboard", "🔱" + game));
		ChessActivity b = start();
		assertEquals(" | 1. e4 | d5 | 2. exd5", labels(b));
		assertEquals('P', at(b, "d5"));
	}
}
