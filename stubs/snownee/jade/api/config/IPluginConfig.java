// Stand-in for Jade's IPluginConfig: the user's plugin settings (none are read here).
package snownee.jade.api.config;

public interface IPluginConfig {
}
