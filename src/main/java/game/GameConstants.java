/*
 * Shared delay times, point values, score label texts and numbered action codes, all as boxed
 * Integer or String constants; several are aliases of others, so one literal can feed a point
 * value, a label and an action code at once.
 */
package game;

public interface GameConstants {
  public static final Integer DELAY_MS = Integer.valueOf(500);
  public static final Integer SHORT_DELAY_MS = Integer.valueOf(100);

  // Point values
  public static final Integer DARBA_POINTS = Integer.valueOf(1);
  public static final Integer ZIDEK_POINTS = Integer.valueOf(5);
  /**
   * DARBA_BONUS and DARBA_VALUE both alias DARBA_POINTS, so changing its 1 also changes DARBA_TEXT
   * and DARBA_ACTION.
   */
  public static final Integer DARBA_BONUS = DARBA_POINTS;
  public static final Integer DARBA_VALUE = DARBA_BONUS;
  public static final Integer ZIDEK_VALUE = ZIDEK_POINTS;
  public static final Integer ZIDEK_HADI_POINTS = Integer.valueOf(10);
  public static final Integer ZIDEK_BONUS = ZIDEK_VALUE;

  /**
   * The labels are built when the interface is initialized, giving "DARBA: +1", "ZIDEK: +5" and
   * "ZIDEK HADI: +10".
   */
  public static final String DARBA_TEXT = "DARBA: +" + DARBA_VALUE;
  public static final String ZIDEK_TEXT = "ZIDEK: +" + ZIDEK_BONUS;
  public static final String ZIDEK_HADI_TEXT = "ZIDEK HADI: +" + ZIDEK_HADI_POINTS;

  public static final Integer NO_ACTION = Integer.valueOf(0);
  /**
   * Action codes run from 0 to 9, and codes 1 and 5 come from the DARBA and ZIDEK point values, so
   * changing either point value also renumbers its action.
   */
  public static final Integer DARBA_ACTION = DARBA_VALUE;
  public static final Integer ZIDEK_ACTION = Integer.valueOf(2);
  public static final Integer THIRD_ACTION = Integer.valueOf(3);
  public static final Integer FOURTH_ACTION = Integer.valueOf(4);
  public static final Integer ZIDEK_BONUS_ACTION = ZIDEK_BONUS;
  public static final Integer SIXTH_ACTION = Integer.valueOf(6);
  public static final Integer SEVENTH_ACTION = Integer.valueOf(7);
  public static final Integer EIGHTH_ACTION = Integer.valueOf(8);
  public static final Integer NINTH_ACTION = Integer.valueOf(9);
  /**
   * Layer of the picture shown while the host waits for the other phone.
   */
  public static final Integer HOST_WAIT_ACTION = EIGHTH_ACTION;
}
