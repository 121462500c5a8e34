/*
 * Turns image files into layers on a BitmapAtlas. Each loader resolves a base directory and an
 * asset path into a BitmapSource, then asks LayerFactory for either a single texture or a grid of
 * tiles. The Context variants use the app's files directory as the base, the path variants accept
 * any base, and the Uri variants take a source that is already built. A static asset base path,
 * shared by all callers, is put in front of every asset path.
 */
package graphics.texture;

import graphics.layer.Layer;
import graphics.layer.LayerFactory;
import graphics.layer.TiledLayer;
import graphics.bitmap.Assets;
import graphics.bitmap.BitmapSource;

import android.content.Context;

public abstract class TextureFactory {

  /**
   * Always either empty or ending in "/", as setAssetBasePath enforces, so plain concatenation
   * forms a valid relative path; for example, "gfx/" + "card.png" gives "gfx/card.png".
   */
  private static String assetBasePath = "";

  public TextureFactory() {
  }

  /**
   * Loads a texture from a file below the app's files directory.
   */
  public static Layer loadTexture(final BitmapAtlas pContext, final Context sourceContext,
      final String pAssetPath, int pWidth,
      int pHeight) {
    return loadTextureFromPath(pContext, sourceContext.getFilesDir().getAbsolutePath(), pAssetPath,
        pWidth, pHeight);
  }

  public static Layer loadTextureFromPath(final BitmapAtlas pContext, final String sourcePath,
      final String pAssetPath,
      int pWidth, int pHeight) {
    BitmapSource source = Assets.resolve(sourcePath, assetBasePath + pAssetPath);
    return loadTextureFromUri(pContext, source, pWidth, pHeight);
  }

  public static Layer loadTextureFromUri(final BitmapAtlas pContext, final BitmapSource bitmapSource,
      int pWidth, int pHeight) {
    return LayerFactory.createTexture(pContext, bitmapSource, pWidth, pHeight);
  }

  /**
   * Resolves the path the same way as loadTexture, and passes the tile rows and columns on to
   * LayerFactory.
   */
  public static TiledLayer loadTiles(final BitmapAtlas pContext, final Context sourceContext,
      final String pAssetPath, int pWidth,
      int pHeight, int pTileRows, int pTileCols) {
    return loadTilesFromPath(pContext, sourceContext.getFilesDir().getAbsolutePath(), pAssetPath,
        pWidth, pHeight,
        pTileRows, pTileCols);
  }

  public static TiledLayer loadTilesFromPath(final BitmapAtlas pContext, final String sourcePath,
      final String pAssetPath,
      int pWidth, int pHeight, int pTileRows, int pTileCols) {
    BitmapSource bitmapSource = Assets.resolve(sourcePath, assetBasePath + pAssetPath);
    return loadTilesFromUri(pContext, bitmapSource, pWidth, pHeight, pTileRows, pTileCols);
  }

  public static TiledLayer loadTilesFromUri(final BitmapAtlas pContext, final BitmapSource bitmapSource,
      int pWidth, int pHeight, int pTileRows, int pTileCols) {
    return LayerFactory.createTiles(pContext, bitmapSource, pWidth, pHeight, pTileRows, pTileCols);
  }

  public static void resetAssetBasePath() {
    setAssetBasePath("");
  }

  public static void setAssetBasePath(final String pAssetBasePath) {
    // A base such as "gfx" is rejected because it would join as "gfxcard.png"; a null argument
    // throws NullPointerException.
    if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
      TextureFactory.assetBasePath = pAssetBasePath;
    } else {
      throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
    }
  }
}
