// Part of the 2D engine stand-in: a sound effect. It plays nothing.
package sound;

public class Sound {
    private final boolean loaded;
    private float volume = 1f;

    public Sound(java.io.File file) {
        loaded = file.isFile();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void play() {
    }

    public void stop() {
    }
}
