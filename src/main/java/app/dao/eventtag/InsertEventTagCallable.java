package app.dao.eventtag;

import app.event.tag.EventTagItem;

import java.util.concurrent.Callable;

public class InsertEventTagCallable implements Callable
{
	public final EventTagDao_Impl dao;
	public final EventTagItem entity;
	public InsertEventTagCallable(EventTagDao_Impl dao, EventTagItem entity)
	{
		this.dao = dao;
		this.entity = entity;
	}
	@Override
	public Object call() {
		dao.database.beginTransaction();
		try {
			Object result = dao.insertAdapter.insertAndReturnId(entity);
			// Reached only when the insert did not throw, while endTransaction() below runs on every path.
			dao.database.setTransactionSuccessful();
			return result;
		} finally {
			dao.database.endTransaction();
		}
	}
}
