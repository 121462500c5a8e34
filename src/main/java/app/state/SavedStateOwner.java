package app.state;

import androidx.lifecycle.r_2;

/**
 * Owner of a saved state registry.
 */
public interface SavedStateOwner extends r_2 {
    SavedStateRegistry getSavedStateRegistry();
}
