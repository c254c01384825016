// Stand-in for DataFixerUpper (not available here): the outcome of a decode/encode, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Unlike the library's DataResult, results here carry no Lifecycle, so nothing sets or merges one.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.ofNullable(partial)); }

    Optional<R> result();
    Optional<Error<R>> error();
    Optional<R> resultOrPartial();
    <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f);
    <R2> DataResult<R2> map(Function<? super R, ? extends R2> f);
    DataResult<R> mapError(UnaryOperator<String> f);
    <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E;

    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.of(value); }
        public Optional<Error<R>> error() { return Optional.empty(); }
        public Optional<R> resultOrPartial() { return Optional.of(value); }
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) { return f.apply(value); }
        public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return new Success<>(f.apply(value)); }
        public DataResult<R> mapError(UnaryOperator<String> f) { return this; }
        public <E extends Throwable> R getOrThrow(Function<String, E> exception) { return value; }
        @Override public String toString() { return "DataResult.Success[" + value + "]"; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<Error<R>> error() { return Optional.of(this); }
        public Optional<R> resultOrPartial() { return partialValue; }
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<R2> next = f.apply(partialValue.get());
            // Reads the first message at once, where the library's flatMap keeps both messages as
            // suppliers and joins them only when asked.
            String m = message();
            return next instanceof Error<R2> e ? new Error<>(() -> m + "; " + e.message(), e.partialValue())
                    : new Error<>(messageSupplier, next.result());
        }
        public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return new Error<>(messageSupplier, partialValue.map(f)); }
        public DataResult<R> mapError(UnaryOperator<String> f) { return new Error<>(() -> f.apply(message()), partialValue); }
        public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E { throw exception.apply(message()); }
        @Override public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
