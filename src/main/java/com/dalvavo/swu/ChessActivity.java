/*
 * Runs a two-player chess board on screen. Moves are entered by taps, recorded as pairs of
 * one-character square ids in a string, and replayed from that string to step back and forth or to
 * load a shared game. The inner Chess class builds 64 Square views and holds the turn, move
 * number, en passant square and the record. Each Square handles its own taps: a first tap marks
 * reachable squares, and a tap on a marked square performs the move, saves it, tests for check and
 * appends notation to the move strip. Stepping and check-undo go through play(), which resets the
 * board and re-applies the record.
 */
package com.dalvavo.swu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class ChessActivity extends AppCompatActivity {
	
	/**
	 * Reused by onBackPressed to open the home screen.
	 */
	private Intent intent = new Intent();
	
	private LinearLayout linear1;
	private LinearLayout board;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private Switch rotate;
	private ImageView backward;
	private ImageView forward;
	private HorizontalScrollView scroll;
	private ImageView share;
	private LinearLayout moves;
	
	private Vibrator vibrator;
	/**
	 * Filled by the Chess constructor in board order, row 8 first from column 1 to 8. Every lookup
	 * by column/row or by id scans this list.
	 */
	ArrayList<Chess.Square> squares = new ArrayList<>();
	/**
	 * Game record of consecutive source/destination id pairs, so its length is twice the number of
	 * moves; play() clamps positions to it.
	 */
	String data = "";
	/**
	 * Set to castling notation by longCastle/shortCastle and reset to null at the start of every
	 * move(), so the tap handler knows whether to write square notation instead.
	 */
	String castle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chess);
		initialize(savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		board = findViewById(R.id.board);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		rotate = findViewById(R.id.rotate);
		backward = findViewById(R.id.backward);
		forward = findViewById(R.id.forward);
		scroll = findViewById(R.id.scroll);
		share = findViewById(R.id.share);
		moves = findViewById(R.id.moves);
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	private void initializeLogic() {
		Chess chess = new Chess(this, board);
		
		View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == share) {
							chess.share();
					} else {
								// A move takes two characters of data, so backward plays index-2
								// and forward index+2; play() clamps both ends.
								int dir = 2;
								if (v == forward) dir = -2;
								chess.play(- dir + chess.index);
						}
              }
      };
		backward.setOnClickListener(listener);
		forward.setOnClickListener(listener);
		share.setOnClickListener(listener);
		// Concatenating with "" turns the clipboard text into a String; load() ignores any text
		// not starting with the share marker.
		chess.load("" +
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
				.getText());
	}
	class Chess {
		
		/**
		 * DW sizes the square board and each square (DW / 8).
		 */
		final int DW = getResources().getDisplayMetrics().widthPixels,
										DH = getResources().getDisplayMetrics().heightPixels;
		/**
		 * Flipped by every altern call; the Square constructor uses it to alternate tile tints.
		 */
		int now = 1;
		int white = Color.WHITE;
		int black = Color.GRAY;
		int squareSize = DW / 8;
		int turn = white;
		/**
		 * Full-move number, incremented only when white moves, so it reads 1 after white's first
		 * move and stays 1 through black's reply.
		 */
		int moveCount = 0;
		/**
		 * Count of data characters applied to the board; it stays even and doubles as the view id
		 * of the latest move's text.
		 */
		int index = 0;
		
		Context context;
		LinearLayout layout;
		/**
		 * src and dst are the move in progress, shared by the tap handler, move() and the piece
		 * helpers (pawn() also overwrites dst). passant is the square a pawn just skipped with a
		 * double step, or null.
		 */
		Square src, dst, last, passant;
		Boolean capture, replay = false;
		/**
		 * One flag per ray for sliding pieces; a ray is followed while its flag is true and closes
		 * at the first occupied square.
		 */
		Boolean open1, open2, open3, open4;
		public Chess(Context context, LinearLayout layout) {
			this.context = context;
			this.layout = layout;
			this.layout.setLayoutParams(new LinearLayout.LayoutParams(DW, DW));
			restoreDirections();
			
			// Squares are built from the top left: col runs 1 to 8, then row drops by one. The
			// extra altern() at each row change repeats the last tint, which offsets the next row
			// into a checkerboard.
			int col = 1, row = 8;
			for (int i = 0; i < 64; i++) {
				if (col > 8) {
					row--;
					altern();
					col = 1;
				}
				Square s = new Square();
				layout.addView(s, s.size, s.size);
				s.setColRow(col, row);
				
				// i follows the same order, so indices 0-15 (rows 8 and 7) get black, 48-63 (rows
				// 2 and 1) get white, and the 32 blanks get color 0, the empty marker used
				// throughout.
				s.setPiece(("RNBQKBNRPPPPPPPP"
				+ "                                "
				+ "PPPPPPPPRNBQKBNR").charAt(i),
				i < 16 ? black : 
				i > 47 ? white : 0);
				
				s.setMarked(false);
				squares.add(s);
				col++;
			}
		}
		
		void unmarkAll() {
			for (Square s : squares) {
				s.setMarked(false);
			}
			restoreDirections();
		}
		
		void addText(String val) {
			TextView textview = new TextView(context);
		  textview.setText(val);
				textview.setTextColor(Color.WHITE);
				moves.addView(textview);
				// index was already advanced by save(), so the first move's text gets id 2 and the
				// second id 4; tapping it replays up to and including that move.
				textview.setId(index);
				final int id_ = textview.getId();
				textview.setOnClickListener(new View.OnClickListener() {
						@Override
								public void onClick(final View _view) {
										play( id_ );
								}
						});
				textview.setTextColor(Color.GREEN);
			if (index > 2) ((TextView) findViewById(index - 2)).setTextColor(Color.WHITE);
			// Posted so the scroll runs after the new text has been laid out.
			scroll.post(new Runnable() {         
			 public void run() {
			        scroll.scrollTo(scroll.getRight() * 2, 0);
			    }         
			});
		}
	  void restoreDirections() {
	  	open1 = true;
			open2 = true;
			open3 = true;
			open4 = true;
	  }
		/**
		 * Flips now and returns a when it becomes 0, b otherwise.
		 */
		int altern(int a, int b) {
			now = now == 0? 1 : 0;
			return now == 0 ? a  : b;
		}
		void altern() {
			now = now == 0? 1 : 0;
		}
		void save() {
			// Each move is stored as two characters: source id then destination id
			data = data.substring(0, index) + src.id + dst.id;
			index += 2;
			// Example: five moves shown (ids 2-10), stepped back to index 4, then a new move makes
			// index 6; ids 6 to 10 are removed before addText adds a new 6.
			int last = (moves.getChildCount() * 2) + 1;
			for (int i = index; i < last; i++) {
				moves.removeView(moves.findViewById(i));
			}
			if (rotate.isChecked()) 
				layout.setRotation(layout.getRotation()+ 180);
			dst.mark.setVisibility(View.VISIBLE);
			dst.mark.setColorFilter(Color.GREEN);
		}
		
		void share() {
			_toClipboard("🔱" + data);
			showMessage("Game data copied to clipboard." +
					"\nSend it to your friends!");
		}
		
		void play(int index) {
			int length = data.length();
			if (index < 0) {
				this.index= 0;
			} else if (index > length) {
				this.index= length;
			} else {
				this.index= index;
			}
      // Replay all stored moves up to the new position
      reset();
      // dst is set before each source moves because move() reads it. No taps run here, so no
      // notation or check tests are produced.
      for (int i = 0; i < this.index; i+=2) {
      dst = sq(data.charAt(i + 1)); //dst
		  sq(data.charAt(i)).move(); //src
      }
      // Highlights entry index/2 - 1: index 4 lights the second move, and index 0 lights none.
      for (int i = 0; i < moves.getChildCount(); i++)
      ((TextView) moves.getChildAt(i) ).setTextColor((i != ((this.index / 2) -1)) ? Color.WHITE : Color.GREEN);
		}
   
  	 void load(String data) {
        if (data.startsWith("🔱")) {
        reset();
        index = 0;
        moves.removeAllViews();
		      // Each character is looked up as a square id and clicked, so the pairs replay as
		      // select-then-target taps with the same marking, saving and notation as manual play.
		      // Because index is 0, save() rebuilds data from scratch.
		      for (int i = 1; i < data.length(); i++) {
		      sq(data.charAt(i)).performClick();
		      }
        }
     }
    
    /**
     * Restores the starting pieces and clears moved flags, so castling rights and pawn double
     * steps are judged afresh during replay. The index and the move strip are left to callers.
     */
    void reset() {
        turn = white;
        moveCount = 0;
        passant = null;
        
			int i = 0;
			for (Chess.Square s : squares) {
				s.setPiece(("RNBQKBNRPPPPPPPP"
				+ "                                "
				+ "PPPPPPPPRNBQKBNR").charAt(i),
				i < 16 ? black : 
				i > 47 ? white : 0);
				
				s.moved = false;
        s.marked = false;
				i++;
			}
    }
    
    /**
     * Tints the given square green and restores every other square's own tint.
     */
    void point(Square s) {
    	for (Square n : squares) {
      if(n == s) n.bg.setColorFilter(Color.GREEN);
      else n.bg.setColorFilter(n.bgColor);
    	}
    }
    
    /**
     * Off-board coordinates get a fresh detached Square with color 0, so callers can probe any
     * offset without bounds checks and find it empty.
     */
    Square sq (int col, int row) {
    	for (Square s : squares) {
    	if (s.col == col &&
    	s.row == row) return s;
    	}
    	return new Square();
    }
    
    /**
     * Same fallback for ids that match no square.
     */
    Square sq(char id) {
    	for (Square s : squares) {
    	if (s.id == id) return s;
    	}
    	return new Square();
    }
    
    Square getKing(int color) {
    	for (Square s : squares) {
    	if (s.piece == 'K' && s.color == color) return s;
    	}
    	return new Square();
    }
    /**
     * Besides returning the result, a check vibrates for 200 ms and marks the king red.
     */
    Boolean inCheck(int color) {
    	boolean check = false;
    	Square king = getKing(color);
        if (king.attacked()) {
        	vibrator.vibrate(200);
              king.mark.setVisibility(View.VISIBLE);
              king.mark.setColorFilter(Color.RED);
              check = true;
            }
        return check;
    }
    
    class Square extends FrameLayout {
    
    /**
     * Built from column and row by setColRow; these characters make up data.
     */
    char id;
    char piece;
    int color;
    int col, row;
    /**
     * moved is set on both squares of every move; pawn double steps and castling read it.
     */
    Boolean marked = false, moved = false;
    int size = Chess.this.squareSize;
    int bgColor, attacked = 0;
    
    FrameLayout sq = new FrameLayout(context);
    ImageView bg = new ImageView(context);
    ImageView pc = new ImageView(context);
    ImageView mark = new ImageView(context);
        
        public Square() {
            super(Chess.this.context);
            	bg.setScaleType(ImageView.ScaleType.FIT_XY);
							pc.setScaleType(ImageView.ScaleType.FIT_XY);
							mark.setScaleType(ImageView.ScaleType.FIT_XY);
							mark.setImageResource(R.drawable.mark);
							bg.setImageResource(R.drawable.tile);
							mark.setAlpha(0.5f);
							bg.setAlpha(0.3f);
        			// Every constructed Square flips now, so consecutive squares alternate tints.
        			// Layers are added as tile, mark, then piece, so the piece draws on top.
        			bg.setColorFilter(bgColor = altern(Color.WHITE, Color.BLUE));
        			addView(bg, size, size);
        			addView(mark, size, size); 
         			addView(pc, size, size);
        			
        			this.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
										
        			// attack() never marks the tapped square itself, since its own color blocks
        			// it, so the second branch cannot fire on the same tap.
        			Chess.this.point(sq(id));
        			if (!marked) {
        	      if (turn == color) attack();
        				last = sq(id);
        			}
              if (marked) {
              unmarkAll();
              dst = sq(id);
              // Read before move() because move() blanks the source square.
              char p = src.piece;
              src.move();
              save();
              String move = " | ";
              // turn has already flipped, so black to move means white just moved and the number
              // is written, e.g. " | 1. Nf3".
              if (turn == black) move += moveCount + ". ";
              if (castle == null) {
              // Piece moves write the letter (Bxc4); pawn captures use the source file (exd5);
              // plain pawn moves write only the square.
              if (capture) {
                move += p != 'P' ?
                piece +"x"+ col()+row:
              src.col() +"x"+ col() + row;
              }
              if (!capture) {
                move += p != 'P' ?
                piece+""+col()+row:
                col()+""+row;
              }
              }
              if (castle != null) move += castle;
              // move() copied the mover's color into this square, so this first test checks the
              // side that just moved; play(index-2) rebuilds the board without the move and adds
              // no text.
              if (inCheck(color)) {
              // Own king left in check: undo the move
              play(index-2);
              } else {
              // Otherwise a check on the opponent appends "+".
              if (inCheck(color == white? black : white )) move += "+";
              addText(move);
              }
              }
      }
 							});
  }
			void move() {
				   point(dst);
				   // Computed before anything on dst changes.
				   capture = dst.piece != ' ' && dst.color != color;
       unmarkAll();
       castle = null;
       // Both the square left and the one landed on count as moved, castling included.
       moved = dst.moved = true;
       
       //caso especial pro peão
       int attack = color == white ? 1 : -1;
       int  colShift = col - dst.col,
       rowShift = row - dst.row;
       // colShift 2 means the king moved two columns toward column 1 (e.g. 5 to 3), a long castle;
       // -2 is short. Both return early, because the castle helpers place the pieces and switch
       // the turn themselves.
       if (piece == 'K') {
           if (colShift == 2) {
           longCastle();
           return;
           } else if (colShift == -2) {
           shortCastle();
           return;
           }
       }
           // A pawn landing on passant removes the pawn one row behind the destination, relative
           // to its direction.
           if (piece == 'P' && dst == passant) sq(dst.col, dst.row - attack).setPiece(' ', 0);
           // passant lasts one move; it is set again only by a double step, e.g. a white pawn
           // going from row 2 to 4 sets row 3.
           passant = null;
       if (piece == 'P' && col == dst.col && (rowShift == 2 || rowShift == -2)) {
           passant = sq(col, row + attack);
       }
            
            // A pawn reaching row 1 or 8 becomes a queen.
            dst.setPiece(piece == 'P' && (dst.row == 8 || dst.row == 1) ? 'Q' : piece, color);
            setPiece(' ', 0);
            if (turn == white) moveCount++;
            turn = turn == white ? black: white;
			}
	 		
	 		void setColRow(int col, int row) {
	 				this.col = col;
	 				this.row = row;
	 				
	 				Runnable runnable = new Runnable() {
								@Override
								public void run() {
										// x = (col-1)*size and y = (8-row)*size, so row 8 sits at
										// the top.
										Square.this.setX(size * (Square.this.col - 1));
										Square.this.setY(size * (8 - Square.this.row));
								}
						};
						// Place the square on the board grid after a delay
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(runnable, 1000);
						// Encode column and row as a single character for the game data
						id =(char) (Integer.parseInt(""+ this.col+this.row) + 22);
	 				
	 		}
	 		void setPiece(char piece, int color) {
	 			this.piece = piece;
	 			this.color = color;
	
    			int res = 0;
    
    			// A blank ' ' matches no case and leaves res 0 for a blank square. Black pieces
    			// are rotated 180 degrees.
    			switch(this.piece) {
    					case 'R': res = R.drawable.rook; break;
    					case 'N': res = R.drawable.knight; break;
    					case 'B': res = R.drawable.bishop; break;
    	  			case 'Q': res = R.drawable.queen; break;
    	  			case 'K': res = R.drawable.king; break;
    	  			case 'P': res = R.drawable.pawn; break;

							}
				
    			pc.setImageResource(res);
    			pc.setColorFilter(this.color, PorterDuff.Mode.MULTIPLY);
    			pc.setRotation(this.color == Chess.this.black ? 180: 0);
	 		}
	 		
	 		void setMarked(Boolean marked) {
	 			this.marked = marked;
	 			mark.setVisibility(marked ? View.VISIBLE: View.INVISIBLE);
	 		}
	 		
	 		void attack() {
				
				// Clears earlier marks and sets src so mark() can compare colors. A queen combines
				// bishop and rook, and rook() reopens the rays first.
				Chess.this.unmarkAll();
				
        Chess.this.src = this;
    
    switch (this.piece) {
      case 'B':
        bishop();
        break;
    
      case 'N':
        knight();
        break;
    
      case 'R':
        rook();
        break;
    
      case 'Q':
        bishop();
        rook();
        break;
    
      case 'K':
        king();
        break;
    
      case 'P':
        pawn();
        break;
    }
	 					
	 		}
    char col() {
        // Index 0 is a space, so column 1 maps to 'a'.
        return " abcdefgh".charAt(this.col);
    }
    
    
    void pawn() {
        // steps 3 lets an unmoved pawn try one and two squares ahead; both require the square
        // directly ahead to be empty.
        int steps = moved ? 2 : 3;
        int attack = color == white ? 1 : -1;
        
        for (int i = 1; i < steps; i++) {
            dst = sq(col, row + (i * attack));
            if (dst.color == 0 && 
            	sq(col, row + 1*attack).color == 0) 
            	dst.mark(); //attack forward
        }
        
        dst = sq(col - 1, row + attack); //mark left
        if (dst.color != 0 && dst.color != color) dst.mark();
        if (dst == passant) dst.setMarked(true);
        
        dst = sq(col + 1, row + attack); //mark right
        if (dst.color != 0 && dst.color != color) dst.mark();
        if (dst == passant) dst.setMarked(true);
    }
    
    void bishop() {
        restoreDirections();
        
        for (int i = 1; i < 8; i++) {
            
            // Example: a bishop on column 3, row 1 with its own pawn on column 4, row 2 gets false
            // from mark(4, 2), so that ray stops and nothing beyond it is marked.
            open1 = open1 ? mark(col - i, row + i) : false;
            open2 = open2 ? mark(col - i, row - i) : false;
            open3 = open3 ? mark(col + i, row + i) : false;
            open4 = open4 ? mark(col + i, row - i) : false;
        }
    }
    
    void knight() {
        // Passes (i=1, j=2) then (i=2, j=1) and covers all eight L offsets.
        for (int i = 1, j = 2; i < 3; i++, j--) {
            mark(col - j, row - i); //TL
            mark(col + j, row - i); //TR
            mark(col - j, row + i); //BL
            mark(col + j, row + i); //BR
        }
    }
    
    void rook() {
        restoreDirections();
        
        for (int i = 1; i < 8; i++) {
            
            open1 = open1 ? mark(col - i, row) : false;
            open2 = open2 ? mark(col + i, row) : false;
            open3 = open3 ? mark(col, row - i) : false;
            open4 = open4 ? mark(col, row + i) : false;
        }
    }
    
    void king() {
        // i from -1 to 1 covers diagonals, row and column; the i=0 calls hit the king's own
        // square, which mark() skips. Castling targets columns 3 and 7.
        for (int i = -1; i < 2; i ++) {
            mark(col + i, row + i);
            mark(col + i, row - i);
            mark(col + i, row);
            mark(col, row + i);
        }
        
        if (canLongCastle()) mark(3, row);
        if (canShortCastle()) mark(7, row);
    }

   // Returns true when the marked square is empty, so sliding pieces can continue
   Boolean mark() {
     Boolean empty = false;
       // Squares holding the selecting piece's color are left unmarked. Empty squares are tinted
       // yellow and enemy squares red.
       if (src.color != color) {
               setMarked(true);
               empty = color == 0;
               mark.setColorFilter( empty ? Color.YELLOW : Color.RED);
      
           }
     return empty;
      }
    
    Boolean mark(int col, int row) {
      return sq(col, row).mark();
    }
    
    Boolean attacked() {
        // Each attack() clears the marks first, so this square's mark is read after every one.
        Boolean check = false;
	   for (Square s : squares) {
			if (s.color != 0 && s.color != color) {
				s.attack();
				// An OR over every enemy piece's marks; the final unmarkAll leaves no marks behind
				// and reopens the rays.
				check |= marked;
			}
   			}
        
        unmarkAll();
        return check;
    }
    Boolean canLongCastle() {
        // Needs an unmoved king, a column-1 square never moved from or to, and empty columns 2-4.
        return (piece == 'K' && !moved &&
            !sq(1, row).moved && 
            sq(2, row).piece == ' ' && 
            sq(3, row).piece == ' ' &&
            sq(4, row).piece == ' ' );
    }
    Boolean canShortCastle() {
        return (piece == 'K' && !moved &&
            !sq(8, row).moved && 
            sq(7, row).piece == ' ' && 
            sq(6, row).piece == ' ' );
    }
    void longCastle() {
        // Places the king on column 3 and the rook on column 4, clears the king's square, then
        // counts the move and flips the turn as move() would.
        sq(1, row).setPiece(' ', 0);
        sq(2, row).setPiece(' ', 0);
        sq(3, row).setPiece('K', color);
        sq(4, row).setPiece('R', color);
        setPiece(' ', 0);
     if (turn == white) moveCount++;
        turn = turn == white ? black: white;
        castle = "O-O-O";
    }
    void shortCastle() {
        // The short form: king to column 7, rook to column 6.
        sq(8, row).setPiece(' ', 0);
        sq(7, row).setPiece('K', color);
        sq(6, row).setPiece('R', color);
        setPiece(' ', 0);
     if (turn == white) moveCount++;
        turn = turn == white ? black: white;
        castle = "O-O";
    }
	 	
	}
}
	
	public void _chess() {
	}
	
	@Override
	public void onBackPressed() {
		// Returns to HomeActivity and finishes, so this screen is not kept on the back stack.
		intent.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();
	}
	public void _toClipboard(String textToCopy) {
		
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("clipboard", textToCopy);
		clipboardManager.setPrimaryClip(clipData);
		
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Inclusive at both ends: (1, 6) gives nextInt(6) + 1, that is 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Collects the positions whose checked flag is true, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts density-independent pixels to pixels using the display metrics.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}

}
