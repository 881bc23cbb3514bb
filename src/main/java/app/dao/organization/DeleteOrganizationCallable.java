/*
 * Deletes one organization through the DAO's delete adapter inside a single database transaction,
 * wrapped as a Callable; the number the adapter returns becomes the call's result.
 */
package app.dao.organization;

import app.organization.OrganizationItem;

import java.util.concurrent.Callable;

public class DeleteOrganizationCallable implements Callable {
    public final OrganizationDao_Impl dao;
    public final OrganizationItem organization;

    public DeleteOrganizationCallable(OrganizationDao_Impl dao, OrganizationItem organization) {
        this.dao = dao;
        this.organization = organization;
    }

    @Override
    public Object call() {
        // endTransaction() runs in finally even if the delete throws, and in that case setTransactionSuccessful() is skipped.
        dao.database.beginTransaction();
        try {
            // Adding handle()'s return to 0 yields that same number boxed as Integer, which the
            // raw Callable hands back as Object for callers to cast.
            Integer result = 0;
            result += dao.deleteAdapter.handle(organization);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
