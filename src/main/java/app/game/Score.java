/*
 * Holds a private Integer value that the constructor sets to zero, with no accessor.
 */
package app.game;

public class Score
{
    private Integer value;
    
    public Score() {
        super();
        this.value = (this.value = 0);
    }
}
