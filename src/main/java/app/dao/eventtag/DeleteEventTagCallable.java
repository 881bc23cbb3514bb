package app.dao.eventtag;

import app.event.tag.EventTagItem;

import java.util.concurrent.Callable;

public class DeleteEventTagCallable implements Callable
{
	public final EventTagDao_Impl dao;
	public final EventTagItem entity;
	public DeleteEventTagCallable(EventTagDao_Impl dao, EventTagItem entity)
	{
		this.dao = dao;
		this.entity = entity;
	}
	@Override
	public Object call() {
		dao.database.beginTransaction();
		try {
			Object result = dao.deleteAdapter.handle(entity) + 0;
			// Reached only when the delete did not throw, while endTransaction() below runs on every path.
			dao.database.setTransactionSuccessful();
			return result;
		} finally {
			dao.database.endTransaction();
		}
	}
}
