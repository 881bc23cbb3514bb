package app.dao.alarm;

import app.event.tag.EventTagItem;

import java.util.concurrent.Callable;

public class InsertEventTagCallable implements Callable
{
	public final EventTagDao dao;
	public final EventTagItem entity;
	public InsertEventTagCallable(EventTagDao dao, EventTagItem entity)
	{
		this.dao = dao;
		this.entity = entity;
	}
	@Override
	public Object call() {
		dao.database.c();
		try {
			Object result = dao.insertAdapter.g(entity);
			// Reached only when the insert did not throw, while g() below runs on every path.
			dao.database.l();
			return result;
		} finally {
			dao.database.g();
		}
	}
}
