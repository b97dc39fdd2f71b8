package unnamed;

public interface DataSource {
    DataHolder getData();

    Object resolve(SuspendFunction2 block, ContinuationBase continuation);
}
