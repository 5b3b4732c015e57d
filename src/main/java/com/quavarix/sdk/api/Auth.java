package com.quavarix.sdk.api;

/*****************************************************************************************
 * Authentication options of the service.
 *****************************************************************************************/
public final class Auth {

    /***************************************************************************************
     * Enumeration of the social accounts a user can connect.
     ***************************************************************************************/
    public enum Connection
    {
        /**
         * The field name holds the lowercase wire value, e.g. "facebook", while Enum.name() still
         * gives "FACEBOOK".
         */
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        GOOGLE("google");

        /**
         * Wire value sent as connection_id.
         */
        public final String name;

        private Connection(String name) {
            this.name = name;
        }
    }

    private Auth() {
    }
}
