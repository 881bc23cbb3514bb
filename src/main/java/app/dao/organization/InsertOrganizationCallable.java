package app.dao.organization;

import app.organization.OrganizationItem;

import java.util.concurrent.Callable;

public class InsertOrganizationCallable implements Callable {
    public final OrganizationDao_Impl dao;
    public final OrganizationItem organization;

    public InsertOrganizationCallable(OrganizationDao_Impl dao, OrganizationItem organization) {
        this.dao = dao;
        this.organization = organization;
    }

    @Override
    public Object call() {
        // setTransactionSuccessful() is reached only when the adapter returns, and endTransaction() runs in finally even if the insert
        // throws.
        dao.database.beginTransaction();
        try {
            // The Long returned by the adapter is passed back to the caller unchanged.
            Long result = dao.insertAdapter.insertAndReturnId(organization);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
