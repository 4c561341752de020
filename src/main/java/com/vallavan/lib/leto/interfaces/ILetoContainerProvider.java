package com.vallavan.lib.leto.interfaces;

/**
 * A context (the game's activity) that hosts a mini-game container.
 */
public interface ILetoContainerProvider {
    /**
     * Returns the container of the mini-game this context hosts.
     */
    ILetoContainer getLetoContainer();
}
