// Stand-in for the sign-in service's client library: the result of a sign-in, with its token,
// account (user name, account id) and expiry.
package com.microsoft.identity.client;

import java.util.Date;

public class b_2 {
    private final String token;
    private final Account account;
    private final Date expiresOn;

    public b_2(String token, String userName, String accountId, Date expiresOn) {
        this.token = token;
        this.account = new Account(userName, new AccountId(accountId));
        this.expiresOn = expiresOn;
    }

    /** The access token. */
    public String a() {
        return token;
    }

    /** The signed-in account. */
    public Account b() {
        return account;
    }

    /** When the token expires. */
    public Date c() {
        return expiresOn;
    }

    public static class Account {
        private final String userName;
        private final AccountId id;

        Account(String userName, AccountId id) {
            this.userName = userName;
            this.id = id;
        }

        /** The user name. */
        public String k() {
            return userName;
        }

        /** The account's identifier. */
        public AccountId l() {
            return id;
        }
    }

    public static class AccountId {
        private final String value;

        AccountId(String value) {
            this.value = value;
        }

        /** The identifier as text. */
        public String j() {
            return value;
        }
    }
}
