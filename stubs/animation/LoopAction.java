// Part of the 2D engine stand-in: repeats a sequence until it is cleared from its entity.
package animation;

import entity.Scene;

public class LoopAction extends Animation {
    private final SequenceAction sequence;
    private float elapsed;

    public LoopAction(SequenceAction sequence) {
        super(sequence.getDuration(), null);
        this.sequence = sequence;
    }

    @Override
    public boolean update(float seconds, Scene item) {
        elapsed = duration <= 0 ? 0 : (elapsed + seconds) % duration;
        apply(item, duration <= 0 ? 1f : elapsed / duration);
        return false;
    }

    @Override
    protected void apply(Scene item, float progress) {
        sequence.apply(item, progress);
    }
}
