/*
 * A test double that implements many callback and owner interfaces at once. Each method returns an
 * immutable list holding its own name followed by the arguments it received, so a test can see
 * which method a forwarding call reached and with what. List.of throws NullPointerException on a
 * null element, so a method given a null argument throws instead of recording it.
 */
package com.ralvovio;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * A caller's own object standing in for the owners that compiled lambdas forward to: each member
 * answers its name and the arguments it got.
 */
class LambdaOwner implements ContextSink, Invoker, LazyHolder2, LazyHolder2.ViewModelHostFactory, ThunkOwner,
        LazyLoader, Owner, OmValue, VoValue, ValueThunkOwner, ValueHost, ServiceHost, ScopeHolder, DeferredValues.Entry,
        MappedItem, MappingTarget, ResultTarget, ProcessorOutput.Results.ProcessorResult,
        ProcessorResults.Entry.ProcessorResult, ResultPipeline.Stage.ProcessorResult, SignatureBuilder.Scope.Entry,
        OptionTree.Node.Entry, ScopeHolder.ViewModelHostFactory, Provider2.Resolver,
        ResultFactory.ResultHolder, ServiceLocator, ServiceLocator.ServiceLocatorBuilder {
    public Object accept(SinkEvent event) { return List.of("accept", event); }
    /**
     * Four resolve overloads share the tag resolve and are told apart by their parameter types, so
     * in the recorded list only the arguments show which one ran.
     */
    public Object resolve(SourceRef source, TargetRef target) { return List.of("resolve", source, target); }
    public Object handleName(Name name) { return List.of("handleName", name); }
    public Object onName(Name name) { return List.of("onName", name); }
    public Object resolve(KotlinType type, ScopeHolder holder) { return List.of("resolve", type, holder); }
    public Object resolve(Name name) { return List.of("resolve", name); }
    public Object produce() { return List.of("produce"); }
    public Object resolve(String name) { return List.of("resolve", name); }
    public Object createHost() { return List.of("createHost"); }
    public Object createFor(LazyHolder2 owner) { return List.of("createFor", owner); }
    /**
     * provide has a no-argument form and a locator form, so a list of length one or two tells them
     * apart.
     */
    public Object provide() { return List.of("provide"); }
    public Object unwrap() { return List.of("unwrap"); }
    public Object provide(ServiceLocator locator) { return List.of("provide", locator); }
    public Object computeValue() { return List.of("computeValue"); }
    public Object evaluate(ThunkArgument argument) { return List.of("evaluate", argument); }
    public Object produceValue() { return List.of("produceValue"); }
    public Object create() { return List.of("create"); }
    public Object getScope() { return List.of("getScope"); }
    public Object mapItem() { return List.of("mapItem"); }
    public Object apply(MappingInput input) { return List.of("apply", input); }
    /**
     * The result is a list rather than a yes-or-no answer, whatever the caller expects from this
     * name.
     */
    public Object matchesTarget(ResultPipeline.Stage.ProcessorResult result) { return List.of("matchesTarget", result); }
    public Object selectByKey(String key) { return List.of("selectByKey", key); }
    public Object matchesKey(String key) { return List.of("matchesKey", key); }
    public Object onResult(String key) { return List.of("onResult", key); }
    public Object filterResult(String key) { return List.of("filterResult", key); }
    public Object applyNamed(String name) { return List.of("applyNamed", name); }
    public Object lookupNamed(String name) { return List.of("lookupNamed", name); }
}
