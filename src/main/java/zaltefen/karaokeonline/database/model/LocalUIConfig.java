/*
 * Holds one persisted string, Config. getConfig and setConfig go through realmGet$Config and
 * realmSet$Config, so a subclass that overrides those two methods decides where the value is read
 * and written; a plain instance just uses the private field.
 */
package zaltefen.karaokeonline.database.model;

import io.realm.RealmObject;
import io.realm.zaltefen_karaokeonline_database_model_LocalUIConfigRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LocalUIConfig extends RealmObject implements zaltefen_karaokeonline_database_model_LocalUIConfigRealmProxyInterface {

    private String Config;

    public LocalUIConfig() {
        // Realm-managed proxies set themselves up here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setConfig(String config) {
        realmSet$Config(config);
    }

    public String getConfig() {
        return realmGet$Config();
    }

    @Override
    public String realmGet$Config() {
        return this.Config;
    }

    public void realmSet$Config(String config) {
        this.Config = config;
    }

}
