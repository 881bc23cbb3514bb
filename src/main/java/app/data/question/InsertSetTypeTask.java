package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSetType;

/**
 * Write task run by QuestionSetTypeDaoImpl.insert; it returns the adapter's long result for the
 * single entity.
 */
public class InsertSetTypeTask implements Callable<Long> {

    public final QuestionSetTypeDaoImpl dao;
    public final QuestionSetType entity;

    public InsertSetTypeTask(QuestionSetTypeDaoImpl dao, QuestionSetType entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Long call() {
        long output;

        dao.database.c();
        try {
            output = dao.insertionAdapter.g(entity);
            dao.database.l();
        } finally {
            dao.database.g();
        }

        return output;
    }

}
