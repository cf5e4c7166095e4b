/*
 * Fetches the archived orders of a table and reports them as an ArchiveListSuccessEvent. The three
 * overrides form one pipeline through the application's event dispatcher. sendRequest queues a
 * GetRequest with this command as its callback, parseData forwards the raw reply to be parsed as
 * Response<ArchiveResponse>, and notifyActivity posts the parsed response on the main thread.
 */
package at.ch.gastroorder.core.command.order.archive;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.archive.ArchiveListSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.ArchiveResponse;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class ListArchiveCommand extends ACommand {

  public ListArchiveCommand(RequestParams params) {
    super(params);
  }

  @Override
  public void sendRequest() {
    // This is the only archive command that reads with GET; the others here change orders with
    // POST.
    GetRequest request =
        new GetRequest(UrlConstants.ORDER_ARCHIVE_LIST, mRequestParams, this);
    GastroOrderApplication.dispatchEvent(new RequestEvent(request));
  }

  @Override
  public void parseData(String responseString) {
    // The TypeToken subclass preserves the generic ArchiveResponse argument for the parser.
    Type responseType = new TypeToken<Response<ArchiveResponse>>() {
    }.getType();
    GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType, responseString, this));
  }

  @Override
  public void notifyActivity(Response successResponse) {
    ArchiveListSuccessEvent eventToDispatch =
        new ArchiveListSuccessEvent(successResponse);
    GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
  }
}
