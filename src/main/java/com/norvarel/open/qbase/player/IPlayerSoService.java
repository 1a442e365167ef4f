package com.norvarel.open.qbase.player;

/**
 * Loads the player's native libraries (from the downloaded set, or from a component's folder).
 */
public interface IPlayerSoService {
    void loadPlayerAllSo();

    void loadPlayerAllSo(String componentSoDir);
}
