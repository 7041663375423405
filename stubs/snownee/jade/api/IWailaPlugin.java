// Stand-in for Jade's IWailaPlugin: a mod's entry point into Jade.
package snownee.jade.api;

public interface IWailaPlugin {
    /** Registers server-side data providers. */
    default void register(IWailaCommonRegistration registration) {
    }

    /** Registers client-side tooltip components. */
    default void registerClient(IWailaClientRegistration registration) {
    }
}
