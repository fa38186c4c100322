package callback;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sorts an API answer: ret 0 goes to onSuc, another ret to onOtherRet (with the ret as error type),
 * an HTTP error (with its code) or no answer at all (-1) to onFail; onAfter follows each.
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {

    public abstract void onAfter();

    public abstract void onFail(Call<T> call, Throwable t, int errorType);

    public abstract void onOtherRet(T entity, int errorType);

    public abstract void onSuc(T entity);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T entity = response.body();
        // A null body (an HTTP error status, or an answer with no body) goes to onFail with the
        // status code as error type, such as 500, before ret is ever read.
        if (entity == null) {
            onFail(call, new HttpException(response), response.code());
        } else if (entity.ret == 0) {
            onSuc(entity);
        } else {
            onOtherRet(entity, entity.ret);
        }
        // Runs after every branch, so it can end a refresh or hide a spinner whatever the outcome.
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks "no answer at all" and is kept apart from every HTTP status code.
        onFail(call, t, -1);
        onAfter();
    }
}
